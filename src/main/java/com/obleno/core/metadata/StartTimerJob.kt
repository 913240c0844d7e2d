/*
 * Same as the buffering start: records adBreakStartedAt and reposts the ad-break finish runnable
 * after the remaining adBreakTimeout, first removing it if handler messages with what 0 are
 * pending.
 */
package com.obleno.core.metadata

import android.os.SystemClock
import com.ad.core.streaming.AdStreamManager

internal suspend fun startTimerJob(streamManager: AdStreamManager) {
    if (!streamManager.isPlayingExtendedAd && streamManager.player.isBufferingWhilePaused) {
        streamManager.adBreakStartedAt = SystemClock.uptimeMillis()
        if (streamManager.handler.hasMessages(0)) {
            streamManager.handler.removeCallbacks(streamManager.adBreakFinishRunnable)
        }
        streamManager.handler.postDelayed(streamManager.adBreakFinishRunnable, streamManager.adBreakTimeout)
    }
}
