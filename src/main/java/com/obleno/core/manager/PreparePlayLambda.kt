/*
 * Marks an ad PreparingForPlay and notifies listeners while the manager is listening. It starts
 * continuousPlay buffering if that ad is the current one and is still Initialized.
 */
package com.obleno.core.manager

import com.ad.core.adBaseManager.AdEvent
import com.obleno.core.playback.AdStateEvent

internal class PreparePlayLambda(val player: DefaultAdManager, val index : Int?) {
    fun invoke(){
        if (player.listeningToAdPlayer) {
            val index = index ?: player.currentAdIndex
            // This is read before the assignment below, which would otherwise hide the Initialized
            // state.
            if (player.currentAdIndex != -1 && player.currentAdIndex == index && player.adStateList[player.currentAdIndex] == AdEvent.Type.State.Initialized) {
                player.continuousPlay?.startBuffering()
            }
            // An index of -1, or 3 when there are two ads, is skipped.
            if (index in player.adsList.indices) {
                player.adStateList[index] = AdEvent.Type.State.PreparingForPlay
                player.notifyEvent(
                    AdStateEvent(
                        player.adStateList[index],
                        player.adsList[index]
                    )
                )
            }
        }
    }
}
