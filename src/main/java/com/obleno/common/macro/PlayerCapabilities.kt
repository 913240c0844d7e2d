package com.obleno.common.macro

/** Values of the [PLAYERCAPABILITIES] macro. */
enum class PlayerCapabilities(val rawValue: String) {
    SKIP("skip"),
    MUTE("mute"),
    FULLSCREEN("fullscreen")
}
