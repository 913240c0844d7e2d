/*
 * Sends volume events for the player's volume, or 100 when there is no player, together with the
 * system volume. It runs even when the break is inactive.
 */
package com.obleno.core.download

class SendVolumeAction (val manager: AdPodcastBreakManager) {
    suspend operator fun invoke (){
        manager.apply {
            sendEventsForCurrentVolume(adPlayer?.volume ?: 100.0f, systemVolume)
        }
    }
}
