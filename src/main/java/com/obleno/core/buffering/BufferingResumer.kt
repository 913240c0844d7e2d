/*
 * Ends a buffering pause: records resumed playback for the session's current ad event, then
 * refreshes state and rechecks continuous play.
 */
package com.obleno.core.buffering

import com.ad.core.adBaseManager.AdEvent

class BufferingResumer(private val session: AdBreakManager) {

    fun resume() {
        if (!session.active || session.currentIndex == -1) return

        session.eventStates[session.currentIndex] = AdEvent.Type.State.DidResumePlaying
        session.continuousPlayMonitor?.stopBuffering()
        session.refreshState()
        session.continuousPlayMonitor?.checkNow()
    }
}
