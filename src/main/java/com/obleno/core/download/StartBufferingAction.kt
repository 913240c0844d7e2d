/*
 * Starts continuous-play buffering when the break is active and has a current ad. It changes no ad
 * state and sends no events.
 */
package com.obleno.core.download

class StartBufferingAction (val manager: AdPodcastBreakManager) {

    suspend operator fun invoke () {
        manager.apply {
            if (active) {
                if (currentAdIndex != -1) {
                    continuousPlay?.startBuffering()
                }
            }
        }
    }
}
