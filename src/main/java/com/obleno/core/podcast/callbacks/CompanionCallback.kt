/*
 * Takes a non-empty companion string from a successful result, adds it to the ad, and notifies the
 * current break manager that the ad changed. Failures and empty strings are ignored.
 */
package com.obleno.core.podcast.callbacks

import com.ad.core.utils.phone.ResultIO
import com.obleno.core.podcast.OblenoAdPodcastManager

internal class CompanionCallback(val podcastAdData: PodcastAdData, val podcastManager: OblenoAdPodcastManager) : (ResultIO<out Pair<*, *>?, *>) -> Unit{
    override fun invoke(result: ResultIO<out Pair<*, *>?, *>) {
        if (result is ResultIO.Success) {
            (result.success?.first as String?)?.let {
                if (it.isNotEmpty()) {
                    podcastAdData.adData.addAdCompanion(it)
                    podcastManager.adBreakManager?.adUpdated(podcastAdData)
                }
            }
        }
    }
}
