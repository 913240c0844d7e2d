/*
 * Receives the session id and picks the next download step. For a VAST stream it fetches the VAST
 * file; otherwise it fetches the SMC file, and each fetch carries a continuation holding the URIs
 * and the completion callback. A null id ends the flow with a failure.
 */
package com.obleno.core.podcast.callbacks

import android.net.Uri
import com.obleno.core.podcast.OblenoAdPodcastManager

internal class SessionIdFetchCallback(private val uri: Uri, private val fallbackUri: Uri, private val decoratedUri: Uri, private val podcastManager: OblenoAdPodcastManager, private val callback: ((Boolean, Exception?)->Unit)?): (String?)->Unit {
    override fun invoke(sessionId: String?) {
        sessionId?.let {
            // isVast is read from the manager when this callback runs, not when it was built.
            if(podcastManager.isVast ) {
                podcastManager.fetchVastFileWithContinuation(uri, it, VastFileFetchCallback(fallbackUri, uri, decoratedUri, podcastManager, callback))
            } else {
                // The two continuations take the URIs in different orders, so each argument list
                // must match its own class's parameters.
                podcastManager.fetchSmcFileWithContinuation(uri, it, VastContainerCallback(uri, decoratedUri, fallbackUri, podcastManager, callback))
            }

        } ?: run {
            callback?.invoke(false, Exception("Could not generate session Id"))
        }
    }

}
