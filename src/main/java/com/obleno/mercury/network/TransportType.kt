package com.obleno.mercury.network

import android.net.NetworkCapabilities

/** The transports that the network type is read from, in the order they are asked. */
enum class TransportType(val networkConstant: Int, val type: String) {
    TRANSPORT_CELLULAR(NetworkCapabilities.TRANSPORT_CELLULAR, "CELLULAR"),
    TRANSPORT_WIFI(NetworkCapabilities.TRANSPORT_WIFI, "WIFI"),
    TRANSPORT_ETHERNET(NetworkCapabilities.TRANSPORT_ETHERNET, "ETHERNET")
}
