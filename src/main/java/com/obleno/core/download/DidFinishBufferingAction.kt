/*
 * Handles the end of buffering for the current ad while the break is active. It records the new
 * state, stops continuous-play buffering, notifies listeners with that state and the ad's data,
 * then has continuous play check again.
 */
package com.obleno.core.download

import com.ad.core.adBaseManager.AdEvent
import com.obleno.core.playback.AdStateEvent

class DidFinishBufferingAction (val manager: AdPodcastBreakManager) {
    suspend operator fun invoke (){
        manager.apply {
            if (active) {
                // An index of -1 is skipped, so adStates and adDataList are only indexed with a
                // real position.
                if (currentAdIndex != -1) {
                    adStates[currentAdIndex] = AdEvent.Type.State.DidFinishBuffering
                    continuousPlay?.stopBuffering()
                    notifyEvent(AdStateEvent(adStates[currentAdIndex],adDataList[currentAdIndex]))
                    continuousPlay?.checkNow()
                }
            }
        }
    }
}
