/*
 * Wraps one ad's data with lazily computed extension, position and companion zone id, plus mutable
 * companion state.
 */
package com.obleno.core.podcast.callbacks

import android.net.Uri
import com.ad.core.adFetcher.model.VastExtension
import com.ad.core.module.AdDataForModules

data class PodcastAdData(val adData: AdDataForModules) {
    val extension: VastExtension? by lazy(AdServerExtensionProvider(this))
    val position: Double? by lazy(DurationProvider(this))
    /**
     * Reading extension here runs its lazy provider during construction, so context is fixed at
     * creation.
     */
    val context: String? = extension?.adContext
    val companionZoneId: String? by lazy(CompanionZoneIdProvider(this))

    var hasCompanion: Boolean = false

    var directSelectionUri: Uri? = null
}
