/*
 * Outside an extended ad, tells live listeners that the latest URI finished, or does nothing if no
 * URI is set; otherwise ends the ad break.
 */
package com.obleno.core.metadata

import com.ad.core.streaming.AdStreamManager

internal suspend fun playbackFinishJob(streamManager: AdStreamManager) {
    if (!streamManager.isPlayingExtendedAd) {
        val uri = streamManager.latestUri ?: return
        streamManager.listenerList.forEach {
            it.get()?.didFinishPlayingUrl(streamManager, uri)
        }
    } else {
        streamManager.adBreakFinished()
    }
}
