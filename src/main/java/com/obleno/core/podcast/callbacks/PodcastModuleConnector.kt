/*
 * Reacts only to module events from the podcast manager's current break manager. When an added ad
 * has the extension format, it goes to playMediaFile; if that returns false, the extended-ad flag
 * is cleared and the player resumes.
 */
package com.obleno.core.podcast.callbacks

import com.ad.core.adBaseManager.AdEvent
import com.ad.core.adBaseManager.AdFormat
import com.ad.core.module.AdBaseManagerForModules
import com.ad.core.module.ModuleConnector
import com.ad.core.module.ModuleEvent
import com.obleno.core.podcast.OblenoAdPodcastManager

internal class PodcastModuleConnector(val podcastManager: OblenoAdPodcastManager): ModuleConnector {

    override fun onEventReceived(event: ModuleEvent) {
        // Events from any other break manager are dropped here.
        if (event.adBaseManagerForModules != podcastManager.adBreakManager) {
            return
        }

        when (event.type) {
            AdEvent.Type.State.DidSkip, AdEvent.Type.State.NotUsed -> {/*nothing*/}
            AdEvent.Type.Other.AdAdded -> {
                event.ad?.apply {
                    when (adFormat) {
                        AdFormat.EXTENSION -> {
                            if (!podcastManager.playMediaFile(this)) {
                                podcastManager.isPlayingExtendedAd = false
                                podcastManager.player.play()
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * The manager handed in here is ignored; events are matched against
     * podcastManager.adBreakManager instead.
     */
    override fun onReceivedAdBaseManagerForModules(adBaseManagerForModules: AdBaseManagerForModules) {/*nothing*/}
}
