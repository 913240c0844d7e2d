/*
 * Records a paused state for the current ad and puts the monitor into buffering between two
 * checks, then calls finishPausing, with no event posted.
 */
package com.obleno.core.buffering

import com.ad.core.adBaseManager.AdEvent

internal class PausePlayingEvent(private val owner: AdBreakManager) {
    suspend fun run() {
        owner.run {
            if (active&&currentIndex!=-1) {
                eventStates[currentIndex] = AdEvent.Type.State.DidPausePlaying
                continuousPlayMonitor?.checkNow()
                continuousPlayMonitor?.startBuffering()
                continuousPlayMonitor?.checkNow()
                finishPausing()
            }
        }
    }
}
