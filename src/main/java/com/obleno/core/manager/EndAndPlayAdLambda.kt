/*
 * Ends the current ad with true, then starts playing the current ad.
 */
package com.obleno.core.manager

internal class EndAndPlayAdLambda(val player: DefaultAdManager) {

    fun invoke(){
        player.endCurrentAd(true)
        player.playCurrentAd()
    }
}
