package com.obleno.interactivead.detection.shake

import android.content.Context
import android.hardware.SensorEvent
import com.obleno.interactivead.detection.AccelerometerAlgorithm
import com.obleno.interactivead.shake.ShakeTracker

/** Detects a shake of the device from its accelerometer, as [settings] define it. */
class ShakeAlgorithm(private val settings: ShakeDetectorSettings, context: Context?) :
    AccelerometerAlgorithm(context, (1_000_000 / settings.accelerometerFrequency).toInt()) {
    private val tracker = ShakeTracker(settings)

    override fun unregister() {
        super.unregister()
        tracker.clear()
    }

    override fun onSensorChanged(event: SensorEvent) {
        val (x, y, z) = event.values
        val magnitudeSquared = (x * x + y * y + z * z).toDouble()
        tracker.add(event.timestamp, magnitudeSquared > settings.accelerationThreshold * settings.accelerationThreshold)
        if (tracker.isShaking) {
            tracker.clear()
            listener?.get()?.onDetected(this, null)
        }
    }

    companion object {
        const val SENSITIVITY_LIGHT = 11
        const val SENSITIVITY_MEDIUM = 13
        const val SENSITIVITY_HARD = 15
    }
}
