/*
 * Sets onEndedCalled, then ends the current ad, passing that ad's adStartedPlaying entry as the
 * argument.
 */
package com.obleno.core.manager

internal class EndCurrentAdLambda(val player: DefaultAdManager) {
    fun invoke() {
        player.onEndedCalled = true
        player.endCurrentAd(player.adStartedPlaying[player.currentAdIndex])
    }
}
