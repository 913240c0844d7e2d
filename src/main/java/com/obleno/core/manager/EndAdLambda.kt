/*
 * Ends the manager's current ad, passing false to endCurrentAd.
 */
package com.obleno.core.manager

class EndAdLambda(val player: DefaultAdManager) {
    fun invoke(){
        player.endCurrentAd(false)
    }
}
