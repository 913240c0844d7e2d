package com.obleno.interactivead.detection.taptap

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.obleno.interactivead.detection.DetectorAlgorithm
import com.obleno.interactivead.listeners.DetectorAlgorithmListener
import com.obleno.interactivead.state.PeakType
import com.obleno.interactivead.state.ProcessState
import java.lang.ref.WeakReference
import kotlin.math.sqrt

/**
 * Detects two taps on the device from its accelerometer: a tap is a short peak of acceleration (beyond gravity) that
 * falls back; two of them between [MIN_GAP_NANOS] and [MAX_GAP_NANOS] apart are a tap-tap.
 */
class TapTapAlgorithm(private val context: Context?) : DetectorAlgorithm, SensorEventListener {
    override var listener: WeakReference<DetectorAlgorithmListener>? = null
    private var sensorManager: SensorManager? = null
    private var peak = PeakType.UNKNOWN
    private var state = ProcessState.INITIALIZED
    private var firstTapTimestamp: Long? = null

    override fun start() {
        state = ProcessState.INITIALIZED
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
        manager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_FASTEST)
        return true
    }

    private fun unregister() {
        sensorManager?.unregisterListener(this)
        sensorManager = null
        peak = PeakType.UNKNOWN
        firstTapTimestamp = null
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (state == ProcessState.DONE_TRUE) return
        val (x, y, z) = event.values
        val acceleration = sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH
        if (acceleration > PEAK_THRESHOLD) {
            peak = PeakType.HIGH_PEAK
        } else if (peak == PeakType.HIGH_PEAK && acceleration < REST_THRESHOLD) {
            peak = PeakType.LOW_PEAK
            tapped(event.timestamp)
        }
    }

    private fun tapped(timestamp: Long) {
        val first = firstTapTimestamp
        val gap = first?.let { timestamp - it }
        state = when {
            gap == null || gap > MAX_GAP_NANOS -> ProcessState.INITIALIZED
            gap < MIN_GAP_NANOS -> ProcessState.DONE_FALSE
            else -> ProcessState.DONE_TRUE
        }
        when (state) {
            ProcessState.INITIALIZED -> firstTapTimestamp = timestamp
            ProcessState.DONE_FALSE -> Unit
            ProcessState.DONE_TRUE -> {
                firstTapTimestamp = null
                listener?.get()?.onDetected(this, null)
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    companion object {
        const val PEAK_THRESHOLD = 3.0f
        const val REST_THRESHOLD = 1.0f
        const val MIN_GAP_NANOS = 100_000_000L
        const val MAX_GAP_NANOS = 600_000_000L
    }
}
