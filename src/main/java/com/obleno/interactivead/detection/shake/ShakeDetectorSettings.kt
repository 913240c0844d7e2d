package com.obleno.interactivead.detection.shake

/**
 * When accelerometer samples count as a shake: a sample accelerates above [accelerationThreshold] (m/s²); a shake is
 * a window of samples between [minWindowSize] and [maxWindowSize] seconds, of at least [minQueueSize] samples, three
 * quarters of them accelerating; the accelerometer is read at [accelerometerFrequency] Hz.
 */
class ShakeDetectorSettings(
    val accelerationThreshold: Double,
    val maxWindowSize: Double,
    val minWindowSize: Double,
    val minQueueSize: Int,
    val accelerometerFrequency: Double
)
