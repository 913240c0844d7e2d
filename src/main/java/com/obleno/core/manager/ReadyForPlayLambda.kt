/*
 * Marks an ad ReadyForPlay and notifies listeners while the manager is listening. If that ad is
 * the current one and was PreparingForPlay, it also stops continuousPlay buffering and reports the
 * Loaded position.
 */
package com.obleno.core.manager

import com.ad.core.adBaseManager.AdEvent
import com.obleno.core.playback.AdStateEvent

internal class ReadyForPlayLambda(val player: DefaultAdManager, val index : Int?) {
    fun invoke(){
        if (player.listeningToAdPlayer) {
            // Captured before the state is overwritten with ReadyForPlay below; read afterwards,
            // it would always be false for the current ad.
            val isBuffering =
                player.currentAdIndex != -1 && player.adStateList[player.currentAdIndex] == AdEvent.Type.State.PreparingForPlay
            val index = index ?: player.currentAdIndex
            // An ad already in PlaybackError keeps that state and sends no event.
            if (index in player.adsList.indices && player.adStateList[index] != AdEvent.Type.State.PlaybackError) {
                player.adStateList[index] =
                    AdEvent.Type.State.ReadyForPlay
                player.notifyEvent(
                    AdStateEvent(
                        player.adStateList[index],
                        player.adsList[index]
                    )
                )
            }
            if (player.currentAdIndex != -1 && player.currentAdIndex == index && isBuffering) {
                player.continuousPlay?.stopBuffering()
                val newPosition = player.trackingPositionsOrder.newPositionReached(
                    AdEvent.Type.Position.Loaded
                )
                // Positions are sent only when newPositionReached returns non-null.
                newPosition?.let { player.sendEventsForPositions(it) }
            }
        }
    }
}
