/*
 * Logs the decorated podcast URI and starts the session-id fetch for it. The SessionIdCallback it
 * passes along carries the chain on to fetching the VAST or SMC file.
 */
package com.obleno.core.podcast.callbacks

import android.net.Uri
import com.obleno.common.log.AdLogger
import com.obleno.common.log.LogType
import com.obleno.core.podcast.OblenoAdPodcastManager

internal class DecoratedUriCallback2(private val podcastManager: OblenoAdPodcastManager) : (Uri) -> Unit {
    override fun invoke(decoratedUri: Uri) {
        AdLogger.log(
            LogType.d,
            "OblenoAdPodcastManager",
            "Podcast decorated url aisSessionId = " + decoratedUri
        )
        podcastManager.fetchSessionId(
            decoratedUri,
            SessionIdCallback(podcastManager, decoratedUri)
        )
    }
}
