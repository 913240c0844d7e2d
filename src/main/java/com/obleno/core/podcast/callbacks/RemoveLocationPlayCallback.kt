/*
 * Removes the original URI's stored location from preferences, then sets the supplied break
 * manager and starts playing the local file, in that order.
 */
package com.obleno.core.podcast.callbacks

import android.net.Uri
import com.obleno.core.download.AdPodcastBreakManager
import com.obleno.core.podcast.OblenoAdPodcastManager

internal class RemoveLocationPlayCallback(private val podcastManager: OblenoAdPodcastManager,
                                          private val originalUri: Uri,
                                          private val localFile: Uri) : (AdPodcastBreakManager) -> Unit {

    override fun invoke(breakManager: AdPodcastBreakManager) {
        // The removal is keyed by the original URI rather than the local file URI.
        podcastManager.removeLocationFromPreference(originalUri)
        podcastManager.adBreakManager = breakManager
        podcastManager.play(localFile)
    }

}
