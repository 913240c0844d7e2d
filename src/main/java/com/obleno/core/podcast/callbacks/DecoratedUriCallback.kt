/*
 * Continuation that runs after the stream URI has been decorated. It wraps the original, fallback
 * and decorated URIs and the caller's completion callback in a SessionIdFetchCallback, then asks
 * the podcast manager to fetch a session id for the decorated URI.
 */
package com.obleno.core.podcast.callbacks

import android.net.Uri
import com.obleno.core.podcast.OblenoAdPodcastManager

internal class DecoratedUriCallback(private val podcastManager: OblenoAdPodcastManager, private val uri: Uri, private val callback: ((Boolean, Exception?)->Unit)?, private val fallbackUri: Uri):(Uri)->Unit {
    override fun invoke(decoratedUri: Uri) {
        val sessionIdCallback = SessionIdFetchCallback(uri, fallbackUri, decoratedUri, podcastManager, callback)
        podcastManager.fetchSessionId(decoratedUri, sessionIdCallback)
    }

}
