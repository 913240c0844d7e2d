/*
 * Records that the current ad resumed while the break is active. It stops continuous-play
 * buffering, sends the events for the new state, and only then has continuous play check.
 */
package com.obleno.core.download

import com.ad.core.adBaseManager.AdEvent

class DidResumePlayingAction (val manager: AdPodcastBreakManager) {
    suspend operator fun invoke (){
        manager.apply {
            if (active) {
                if (currentAdIndex != -1) {
                    adStates[currentAdIndex] = AdEvent.Type.State.DidResumePlaying
                    continuousPlay?.stopBuffering()
                    sendEventsForCurrentAdState()
                    continuousPlay?.checkNow()
                }
            }
        }
    }
}
