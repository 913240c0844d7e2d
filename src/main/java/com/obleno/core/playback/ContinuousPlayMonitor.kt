package com.obleno.core.playback

import android.os.Handler
import android.os.Looper
import com.obleno.common.AdPlayer

/**
 * Polls the player on the main thread while an ad plays (and is not buffering), so that its listener
 * can report the positions that the playhead reaches and the volume changes.
 */
internal class ContinuousPlayMonitor(private val adPlayer: AdPlayer?) {

    var continousPlayListener: ContinuousPlayListener? = null

    private val handler = Handler(Looper.getMainLooper())
    private var recording = false
    private var buffering = false

    private val tick = object : Runnable {
        override fun run() {
            if (recording && !buffering) {
                checkNow()
            }
            continousPlayListener?.checkVolume()
            handler.postDelayed(this, POLL_INTERVAL_MS)
        }
    }

    fun startMonitoring() {
        handler.removeCallbacks(tick)
        handler.postDelayed(tick, POLL_INTERVAL_MS)
    }

    fun stopMonitoring() {
        handler.removeCallbacks(tick)
    }

    fun resetContinuousPlay() {
        recording = false
        buffering = false
    }

    fun startRecordingContinuousPlay() {
        recording = true
    }

    fun stopRecordingContinuousPlay() {
        recording = false
    }

    fun startBuffering() {
        buffering = true
    }

    fun stopBuffering() {
        buffering = false
    }

    fun checkNow() {
        adPlayer?.let { continousPlayListener?.checkCurrentAdQuartiles(it.currentTime) }
    }

    companion object {
        const val POLL_INTERVAL_MS = 250L
    }
}
