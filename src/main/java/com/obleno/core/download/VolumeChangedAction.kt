/*
 * Applies the new volume to the manager first, then sends volume events for it with the system
 * volume, whether or not the break is active.
 */
package com.obleno.core.download

class VolumeChangedAction (val manager: AdPodcastBreakManager, val volume: Float) {

    suspend operator fun invoke() {
        manager.apply {
            onVolumeChanged(volume)
            sendEventsForCurrentVolume(volume, systemVolume)
        }
    }
}
