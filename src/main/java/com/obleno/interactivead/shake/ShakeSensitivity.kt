/*
 * Exposes the three shake sensitivity levels as instance properties, each read from
 * ShakeAlgorithm's constants on every access.
 */
package com.obleno.interactivead.shake

import com.obleno.interactivead.detection.shake.ShakeAlgorithm

class ShakeSensitivity {
    val SENSITIVITY_LIGHT: Int
        get() = ShakeAlgorithm.SENSITIVITY_LIGHT
    val SENSITIVITY_MEDIUM: Int
        get() = ShakeAlgorithm.SENSITIVITY_MEDIUM
    val SENSITIVITY_HARD: Int
        get() = ShakeAlgorithm.SENSITIVITY_HARD
}
