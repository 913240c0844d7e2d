/*
 * Runs once a session id is known: it walks every ad break held by the break manager and hands
 * each one to the podcast manager, with its zero-based index and the session id.
 */
package com.obleno.core.podcast.callbacks

import com.obleno.core.download.AdPodcastBreakManager
import com.obleno.core.podcast.OblenoAdPodcastManager

internal class AdContextsProcessor(private val adSessionContext: AdPodcastBreakManager, private val podcastManager: OblenoAdPodcastManager)
    :(String?, Boolean)->Unit {
    override fun invoke(sessionId: String?, forceReload: Boolean) {
        adSessionContext.adBreaks.forEachIndexed { index, podcastBreak ->
            podcastManager.processAdContext(index, podcastBreak, sessionId)
        }
    }

}
