package com.obleno.interactivead.detection

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.obleno.interactivead.listeners.DetectorAlgorithmListener
import java.lang.ref.WeakReference

/** A detector algorithm on the device's accelerometer, read every [samplingPeriodUs] while it runs and isn't paused. */
abstract class AccelerometerAlgorithm(private val context: Context?, private val samplingPeriodUs: Int) :
    DetectorAlgorithm, SensorEventListener {
    override var listener: WeakReference<DetectorAlgorithmListener>? = null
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
        manager.registerListener(this, accelerometer, samplingPeriodUs)
        return true
    }

    /** Stops reading the accelerometer (and forgets the samples). */
    protected open fun unregister() {
        sensorManager?.unregisterListener(this)
        sensorManager = null
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
