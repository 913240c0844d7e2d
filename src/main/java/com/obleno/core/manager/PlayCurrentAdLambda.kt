/*
 * Plays the current ad, then logs it, logging null when the index is outside adsList.
 */
package com.obleno.core.manager

internal class PlayCurrentAdLambda(val player: DefaultAdManager) {
    fun invoke(){
        player.playCurrentAd()
        player.logPlay(player.adsList.getOrNull(player.currentAdIndex))
    }
}
