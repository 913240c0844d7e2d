/*
 * Sets the supplied break manager on the podcast manager, then starts playback of the captured
 * local file URI.
 */
package com.obleno.core.podcast.callbacks

import android.net.Uri
import com.obleno.core.download.AdPodcastBreakManager
import com.obleno.core.podcast.OblenoAdPodcastManager

internal class PlayLocalFileCallback(private val podcastManager: OblenoAdPodcastManager, private val localFile: Uri): (AdPodcastBreakManager) -> Unit {
    override fun invoke(breakManager: AdPodcastBreakManager) {
        podcastManager.adBreakManager = breakManager
        podcastManager.play(localFile)
    }
}
