/*
 * Records that the current ad resumed, stops continuousPlay buffering, sends state events and logs
 * the resume. It does nothing unless the manager is listening and currentAdIndex is not -1.
 */
package com.obleno.core.manager

import com.ad.core.adBaseManager.AdEvent

internal class DidResumePlayingLambda(val player: DefaultAdManager) {

    fun invoke() {
        if(player.listeningToAdPlayer && player.currentAdIndex != -1){
            player.adStateList[player.currentAdIndex] = AdEvent.Type.State.DidResumePlaying
            player.continuousPlay?.stopBuffering()
            player.sendEventsForCurrentAdState()
            player.logResume(player.adsList.getOrNull(player.currentAdIndex))
            player.continuousPlay?.checkNow()
        }
    }
}
