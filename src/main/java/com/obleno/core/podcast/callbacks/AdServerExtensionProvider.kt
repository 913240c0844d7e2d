/*
 * Returns the first VAST extension of the ad whose type equals "AdServer", using a case-sensitive
 * match, or null when none matches.
 */
package com.obleno.core.podcast.callbacks

import com.ad.core.adFetcher.model.VastExtension

internal class AdServerExtensionProvider(private val ad: PodcastAdData): ()-> VastExtension? {
    override fun invoke(): VastExtension? = ad.adData.extensions.firstOrNull { it.type == "AdServer" }
}
