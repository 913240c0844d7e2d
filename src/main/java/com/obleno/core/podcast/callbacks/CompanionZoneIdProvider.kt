/*
 * Returns the companion zone id from the ad's extension, or null when either the extension or the
 * id is missing.
 */
package com.obleno.core.podcast.callbacks

internal class CompanionZoneIdProvider(private val ad: PodcastAdData): ()->String? {
    override fun invoke(): String? = ad.extension?.companionZoneId
}
