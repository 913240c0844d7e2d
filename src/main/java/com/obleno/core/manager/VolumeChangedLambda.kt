package com.obleno.core.manager

internal class VolumeChangedLambda(val player: DefaultAdManager, val volume: Float) {

    fun invoke() {
        // Runs AdPlayer.Listener's default onVolumeChanged, not the manager's override
        player.defaultOnVolumeChanged(volume)
        // Events are sent only after the default handling has run.
        player.sendEventsForCurrentVolume(volume)
    }
}
