package com.obleno.interactivead.detection

import com.obleno.interactivead.listeners.DetectorAlgorithmListener
import java.lang.ref.WeakReference

/** The sensing part of a detector (sensors, recogniser), which reports to its [listener]. */
interface DetectorAlgorithm {
    var listener: WeakReference<DetectorAlgorithmListener>?

    fun start()
    fun stop()
    fun pause()
    fun resume()
}
