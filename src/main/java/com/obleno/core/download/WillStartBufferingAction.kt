/*
 * Marks the current ad as about to buffer while the break is active. Continuous play checks first,
 * then listeners get the new state with that ad's data. Buffering starts only after listeners have
 * been notified, in the reverse order of the finish-buffering action.
 */
package com.obleno.core.download

import com.ad.core.adBaseManager.AdEvent
import com.obleno.core.playback.AdStateEvent

class WillStartBufferingAction (val manager: AdPodcastBreakManager) {
    suspend operator fun invoke (){
        manager.apply {
            if (active) {
                if (currentAdIndex != -1) {
                    adStates[currentAdIndex] = AdEvent.Type.State.WillStartBuffering
                    continuousPlay?.checkNow()
                    notifyEvent(AdStateEvent(adStates[currentAdIndex],adDataList[currentAdIndex]))
                    continuousPlay?.startBuffering()
                }
            }
        }
    }
}
