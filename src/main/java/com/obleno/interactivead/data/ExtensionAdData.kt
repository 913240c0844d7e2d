/*
 * Wraps a PlayMediaFileParams as an AdDataForModules record of format EXTENSION. Only the
 * duration, media URL and adParametersString come from the params, and the id comes from the
 * constructor. Every companion, tracking, impression, verification and VAST field is fixed as
 * null, empty or false. Duration is computed once at construction, while skipOffset recomputes
 * from it on each read.
 */
package com.obleno.interactivead.data

import com.ad.core.adBaseManager.AdFormat
import com.ad.core.adFetcher.model.Ad
import com.ad.core.adFetcher.model.AdParameters
import com.ad.core.adFetcher.model.CompanionVast
import com.ad.core.adFetcher.model.Creative
import com.ad.core.adFetcher.model.CreativeExtension
import com.ad.core.adFetcher.model.Impression
import com.ad.core.adFetcher.model.MediaFile
import com.ad.core.adFetcher.model.Pricing
import com.ad.core.adFetcher.model.Tracking
import com.ad.core.adFetcher.model.VastExtension
import com.ad.core.adFetcher.model.Verification
import com.ad.core.cache.AssetQuality
import com.ad.core.companion.CompanionResourceType
import com.ad.core.module.AdDataForModules
import com.ad.core.utils.phone.UtilsPhone
import com.obleno.interactivead.internal.model.PlayMediaFileParams

class ExtensionAdData(id: String? = null, playMediaFileParams: PlayMediaFileParams) :
        AdDataForModules {

    /**
     * Recomputed on every read from a null creative and the stored duration, so it depends on
     * nothing but duration.
     */
    override val skipOffset: Double? get() = UtilsPhone.getSkipOffsetFromStr(null, duration)

    // Extension ads carry no companion, so the HTML data is ignored.
    override fun addAdCompanion(htmlData: String) {
    }

    override val adParameters: AdParameters? = null
    override val allCompanions: List<CompanionVast> = emptyList()
    override val allVastVerifications: List<Verification> = emptyList()
    override val companionResource: String? = null
    override val companionResourceType: CompanionResourceType? = null
    override val errorUrlStrings: List<String> = emptyList()
    override val hasFoundCompanion = false

    override val height: Int? =  null
    override val inlineAd: Ad? = null
    override val pricing: Pricing? = null
    override val selectedCompanionVast: CompanionVast? = null
    override val selectedCreativeForCompanion: Creative? = null
    override val selectedCreativeForMediaUrl: Creative? = null
    override val selectedMediaFile: MediaFile? = null
    override val width: Int? = null
    override val wrapperAds: List<Ad> = emptyList()
    /**
     * Mutable, so callers may replace the id given at construction.
     */
    override var id: String? = id

    override fun impressions(): List<Impression> = emptyList()
    override fun mediaFiles(): List<MediaFile> = emptyList()
    override fun trackingEvents(type: Tracking.EventType, metricType: Tracking.MetricType): List<Tracking> = emptyList()
    /**
     * Divides milliseconds by 1000 to get seconds, for example 15000 becomes 15.0. Converting to
     * Double before dividing keeps the fraction, so 1500 gives 1.5.
     */
    override val duration: Double = playMediaFileParams.mediaFileDuration.toDouble() / 1000
    override val mediaUrlString: String? = playMediaFileParams.mediaFile
    override val adFormat: AdFormat = AdFormat.EXTENSION
    override val extensions: List<VastExtension> = emptyList()
    override val creativeExtensions: List<CreativeExtension> = emptyList()
    override var hasCompanion  = false
    /**
     * Evaluated once while the constructor runs, in declaration order, so properties declared
     * below it, such as adParametersString, are not yet assigned at that moment.
     */
    override var adType: Ad.AdType = apparentAdType()
    override val adParametersString: String? = playMediaFileParams.interactiveInfo
    /**
     * True even though mediaFiles() is empty, because playback uses mediaUrlString instead of a
     * media file list.
     */
    override val hasFoundMediaFile: Boolean = true
    override var assetQuality: AssetQuality = AssetQuality.HIGH
    override var preferredMaxBitRate: Int = 0
    override val isExtension: Boolean = true
}
