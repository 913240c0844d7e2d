/*
 * Continues the podcast chain once a session id arrives. It logs the id and, depending on the
 * manager's isVast flag, fetches the VAST or the SMC file for the same URI, with the matching Play
 * callback.
 */
package com.obleno.core.podcast.callbacks

import android.net.Uri
import com.obleno.common.log.AdLogger
import com.obleno.common.log.LogType
import com.obleno.core.podcast.OblenoAdPodcastManager

internal class SessionIdCallback(private val podcastManager: OblenoAdPodcastManager,
                                 private val uri: Uri) : (String?) -> Unit {
    override fun invoke(sessionId: String?) {
        AdLogger.log(
            LogType.d,
            "OblenoAdPodcastManager",
            "Podcast aisSessionId =  " + sessionId
        )
        // A null session id ends the chain here, with nothing fetched or played.
        if (sessionId != null) {
            if (podcastManager.isVast) {
                podcastManager.fetchVastFile(uri, sessionId, PlayVastCallback(podcastManager, uri))
            } else {
                podcastManager.fetchSMCFile(uri, sessionId, PlaySmcCallback(podcastManager, uri))
            }
        }
    }
}
