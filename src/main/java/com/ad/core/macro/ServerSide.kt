package com.ad.core.macro

/** Values of the [SERVERSIDE] macro: who makes the ad request. */
enum class ServerSide(val rawValue: Int) {
    CLIENT_WITHOUT_SERVER_INTERMEDIARY(0),
    SERVER_ON_BEHALF_OF_A_CLIENT(1)
}
