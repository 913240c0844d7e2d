package com.obleno.core.playback

/** Receives the checks of a [ContinuousPlayMonitor]. */
internal interface ContinuousPlayListener {
    fun checkCurrentAdQuartiles(currentTime: Double)

    fun checkVolume()
}
