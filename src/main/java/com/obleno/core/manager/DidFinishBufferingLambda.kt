/*
 * Marks the current ad of a DefaultAdManager as DidFinishBuffering, stops continuousPlay buffering
 * and notifies listeners. Nothing happens unless the manager is listening and currentAdIndex is
 * not -1.
 */
package com.obleno.core.manager

import com.ad.core.adBaseManager.AdEvent
import com.obleno.core.playback.AdStateEvent

internal class DidFinishBufferingLambda(val player: DefaultAdManager) {
    fun invoke() {
        if (player.listeningToAdPlayer && player.currentAdIndex != -1) {
            player.adStateList[player.currentAdIndex] = AdEvent.Type.State.DidFinishBuffering
            player.continuousPlay?.stopBuffering()
            // The event carries the state stored just above, so it must follow that assignment.
            player.notifyEvent(
                AdStateEvent(
                    player.adStateList[player.currentAdIndex],
                    player.adsList[player.currentAdIndex]
                )
            )
            player.continuousPlay?.checkNow()
        }
    }
}
