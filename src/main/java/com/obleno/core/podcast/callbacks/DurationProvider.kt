/*
 * Returns the ad's position from its extension, parsed into a duration in double form.
 */
package com.obleno.core.podcast.callbacks

import com.ad.core.utils.common.extension.parseToDurationInDouble

internal class DurationProvider(private val ad: PodcastAdData): ()->Double? {
    override fun invoke(): Double? {
        // A missing extension or position takes the run branch and returns null.
        ad.extension?.position?.let {
            return it.parseToDurationInDouble()
        } ?: run {
            return null
        }
    }
}
