/*
 * Marks the current ad as about to buffer, checks the monitor, posts that state with the ad's
 * data, then starts monitor buffering.
 */
package com.obleno.core.buffering

import com.ad.core.adBaseManager.AdEvent
import com.obleno.core.playback.AdStateEvent

internal class StartBufferingEvent(private val owner: AdBreakManager) {
    suspend fun run() {
        owner.run {
            // A current index of -1 means there is no ad to update.
            if (active&&currentIndex!=-1) {
                eventStates[currentIndex] = AdEvent.Type.State.WillStartBuffering
                continuousPlayMonitor?.checkNow()
                postEvent(AdStateEvent(eventStates[currentIndex], adDataList[currentIndex]))
                continuousPlayMonitor?.startBuffering()
            }
        }
    }
}
