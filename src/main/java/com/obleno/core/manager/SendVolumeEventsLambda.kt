/*
 * Forwards the stored volume to the manager's volume event sending.
 */
package com.obleno.core.manager

internal class SendVolumeEventsLambda(val player: DefaultAdManager, val volume: Float) {

    fun invoke() {
        player.sendEventsForCurrentVolume(volume)
    }
}
