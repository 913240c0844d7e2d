/*
 * Same as the buffering resume: outside an extended ad while buffering paused, it cancels the
 * ad-break finish and shortens adBreakTimeout by the uptime elapsed since adBreakStartedAt.
 */
package com.obleno.core.metadata

import android.os.SystemClock
import com.ad.core.streaming.AdStreamManager

internal suspend fun resumeTimerJob(streamManager: AdStreamManager) {
    if (!streamManager.isPlayingExtendedAd && streamManager.player.isBufferingWhilePaused) {
        streamManager.handler.removeCallbacks(streamManager.adBreakFinishRunnable)
        streamManager.adBreakTimeout -= SystemClock.uptimeMillis() - streamManager.adBreakStartedAt
    }
}
