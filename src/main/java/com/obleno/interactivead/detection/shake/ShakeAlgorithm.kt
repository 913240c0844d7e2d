package com.obleno.interactivead.detection.shake

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.obleno.interactivead.detection.DetectorAlgorithm
import com.obleno.interactivead.listeners.DetectorAlgorithmListener
import com.obleno.interactivead.shake.ShakeTracker
import java.lang.ref.WeakReference

/** Detects a shake of the device from its accelerometer, as [settings] define it. */
class ShakeAlgorithm(private val settings: ShakeDetectorSettings, private val context: Context?) : DetectorAlgorithm, SensorEventListener {
    override var listener: WeakReference<DetectorAlgorithmListener>? = null
    private val tracker = ShakeTracker(settings)
    private var sensorManager: SensorManager? = null

    override fun start() {
        if (register()) listener?.get()?.onStart(this)
    }

    override fun stop() {
        unregister()
        listener?.get()?.onStop(this)
    }

    override fun pause() {
        unregister()
        listener?.get()?.onPause(this)
    }

    override fun resume() {
        if (register()) listener?.get()?.onResume(this)
    }

    private fun register(): Boolean {
        val manager = context?.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        val accelerometer = manager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        if (accelerometer == null) {
            listener?.get()?.onError(this, "No accelerometer")
            return false
        }
        sensorManager = manager
        manager.registerListener(this, accelerometer, (1_000_000 / settings.accelerometerFrequency).toInt())
        return true
    }

    private fun unregister() {
        sensorManager?.unregisterListener(this)
        sensorManager = null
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

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    companion object {
        const val SENSITIVITY_LIGHT = 11
        const val SENSITIVITY_MEDIUM = 13
        const val SENSITIVITY_HARD = 15
    }
}
