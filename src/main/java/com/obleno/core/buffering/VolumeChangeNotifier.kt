package com.obleno.core.buffering

class VolumeChangeNotifier(
    private val session: AdBreakManager,
    private val volume: Float,
    // AdPlayer.Listener's default onVolumeChanged, not the session's own override
    private val defaultOnVolumeChanged: (Float) -> Unit
) {

    fun notifyVolumeChanged() {
        // The listener default runs first, then the session sends its volume events.
        defaultOnVolumeChanged(volume)
        session.sendEventsForCurrentVolume(volume)
    }
}
