/*
 * Posts the manager's playback runnable to its handler when readiness is reported; a false signal
 * does nothing.
 */
package com.obleno.core.podcast.callbacks

import com.obleno.core.podcast.OblenoAdPodcastManager

internal class ManagerReadyCallback(private val podcastManager: OblenoAdPodcastManager) : (Boolean) -> Unit {

    override fun invoke(isReady: Boolean) {
        if (isReady) {
            podcastManager.handler.post(podcastManager.playbackRunnable)
        }
    }

}
