/*
 * Last step of the VAST path that SessionIdCallback starts. A non-null break manager is stored on
 * the podcast manager, the play is logged, and the original URI is played.
 */
package com.obleno.core.podcast.callbacks

import android.net.Uri
import com.obleno.common.log.AdLogger
import com.obleno.common.log.LogType
import com.obleno.core.download.AdPodcastBreakManager
import com.obleno.core.podcast.OblenoAdPodcastManager

internal class PlayVastCallback(private val podcastManager: OblenoAdPodcastManager, private val uri: Uri) :
    (AdPodcastBreakManager?) -> Unit {
    override fun invoke(breakManager: AdPodcastBreakManager?) {
        // A null break manager, which PlaybackVastCallback sends on any VAST error, changes no
        // state and starts no playback.
        if (breakManager != null) {
            podcastManager.adBreakManager = breakManager
            AdLogger.log(
                LogType.d,
                "OblenoAdPodcastManager",
                "Play $uri VAST"
            )
            podcastManager.play(uri)
        }
    }
}
