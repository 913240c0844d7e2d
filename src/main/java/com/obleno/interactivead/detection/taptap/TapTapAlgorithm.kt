package com.obleno.interactivead.detection.taptap

import android.content.Context
import android.hardware.SensorEvent
import android.hardware.SensorManager
import com.obleno.interactivead.detection.AccelerometerAlgorithm
import com.obleno.interactivead.state.PeakType
import com.obleno.interactivead.state.ProcessState
import kotlin.math.sqrt

/**
 * Detects two taps on the device from its accelerometer: a tap is a short peak of acceleration (beyond gravity) that
 * falls back; two of them between [MIN_GAP_NANOS] and [MAX_GAP_NANOS] apart are a tap-tap.
 */
class TapTapAlgorithm(context: Context?) : AccelerometerAlgorithm(context, SensorManager.SENSOR_DELAY_FASTEST) {
    private var peak = PeakType.UNKNOWN
    private var state = ProcessState.INITIALIZED
    private var firstTapTimestamp: Long? = null

    override fun start() {
        state = ProcessState.INITIALIZED
        super.start()
    }

    override fun unregister() {
        super.unregister()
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
        val gap = firstTapTimestamp?.let { timestamp - it }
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

    companion object {
        const val PEAK_THRESHOLD = 3.0f
        const val REST_THRESHOLD = 1.0f
        const val MIN_GAP_NANOS = 100_000_000L
        const val MAX_GAP_NANOS = 600_000_000L
    }
}
