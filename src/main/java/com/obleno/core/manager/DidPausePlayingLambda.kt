/*
 * Records a pause of the current ad, restarts continuousPlay buffering, sends state events and
 * logs the pause. It only runs while the manager is listening and currentAdIndex is not -1.
 */
package com.obleno.core.manager

import com.ad.core.adBaseManager.AdEvent

internal class DidPausePlayingLambda(val player: DefaultAdManager) {

    fun invoke(){
        if (player.listeningToAdPlayer && player.currentAdIndex != -1) {
            player.adStateList[player.currentAdIndex] = AdEvent.Type.State.DidPausePlaying
            player.continuousPlay?.checkNow()
            player.continuousPlay?.startBuffering()
            player.continuousPlay?.checkNow()
            player.sendEventsForCurrentAdState()
            // getOrNull passes null instead of throwing when the index lies outside adsList.
            player.logPause(player.adsList.getOrNull(player.currentAdIndex))
        }
    }
}
