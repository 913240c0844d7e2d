/*
 * Records a pause of the current ad while the break is active. It starts continuous-play buffering
 * between two checkNow calls, then sends the events for the paused state.
 */
package com.obleno.core.download

import com.ad.core.adBaseManager.AdEvent

class DidPausePlayingAction (val manager: AdPodcastBreakManager) {
    suspend operator fun invoke (){
        manager.apply {
            if (active) {
                if (currentAdIndex != -1) {
                    adStates[currentAdIndex] = AdEvent.Type.State.DidPausePlaying
                    continuousPlay?.checkNow()
                    continuousPlay?.startBuffering()
                    continuousPlay?.checkNow()
                    sendEventsForCurrentAdState()
                }
            }
        }
    }
}
