package com.obleno.common.macro

/** Values of the [PLAYERSTATE] macro. */
enum class PlayerState(val rawValue: String) {
    FULLSCREEN("fullscreen"),
    MUTED("muted"),
    FOREGROUND("foreground"),
    BACKGROUND("background")
}
