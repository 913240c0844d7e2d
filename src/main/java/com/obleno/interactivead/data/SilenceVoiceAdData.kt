/*
 * Builds an AdDataForModules record of format SILENCE_EXTENSION_FOR_VOICE_AD that plays a bundled
 * 30-second silent raw resource while carrying companion data supplied by the caller. The
 * companion fields are mutable, and addAdCompanion replaces them together with an HTML companion
 * built from a string. hasCompanion and adType are set once at construction and are not recomputed
 * by addAdCompanion. Apart from the media URL, all media, tracking, impression and verification
 * data is empty.
 */
package com.obleno.interactivead.data

import com.ad.core.AdSDK
import com.ad.core.adBaseManager.AdFormat
import com.ad.core.adFetcher.model.Ad
import com.ad.core.adFetcher.model.AdParameters
import com.ad.core.adFetcher.model.CompanionAds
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
import com.google.android.exoplayer2.upstream.RawResourceDataSource

class SilenceVoiceAdData(id: String? = null, adParametersString: String?, companionResource: String?,
                         companionResourceType: CompanionResourceType?, selectedCompanionVast: CompanionVast?, selectedCreativeForCompanion: Creative?, hasFoundCompanion: Boolean, allCompanionsList: List<CompanionVast>) :
        AdDataForModules {

    /**
     * The getter reads the property, not the constructor argument, so after addAdCompanion it uses
     * the newly built creative with the fixed 30.0 duration.
     */
    override val skipOffset: Double? get() = UtilsPhone.getSkipOffsetFromStr(selectedCreativeForCompanion, duration)
    override var preferredMaxBitRate: Int = 0

    override val adParametersString: String? = adParametersString
    override var companionResource: String? = companionResource

    override var companionResourceType: CompanionResourceType? = companionResourceType
    override var selectedCompanionVast: CompanionVast? = selectedCompanionVast
    override var selectedCreativeForCompanion: Creative? = selectedCreativeForCompanion
    /**
     * Starts as the caller's flag; addAdCompanion forces it to true.
     */
    override var hasFoundCompanion = hasFoundCompanion
    /**
     * Stored as given; addAdCompanion does not add its new companion to this list.
     */
    override val allCompanions: List<CompanionVast> = allCompanionsList
    override val adParameters: AdParameters? = null
    override val allVastVerifications: List<Verification> = emptyList()
    override val errorUrlStrings: List<String> = emptyList()

    override val height: Int? =  null
    override val inlineAd: Ad? = null
    override val pricing: Pricing? = null
    override val selectedCreativeForMediaUrl: Creative? = null
    override val selectedMediaFile: MediaFile? = null
    override val width: Int? = null
    override val wrapperAds: List<Ad> = emptyList()
    override var id: String? = id

    override fun impressions(): List<Impression> = emptyList()
    override fun mediaFiles(): List<MediaFile> = emptyList()
    override fun trackingEvents(type: Tracking.EventType, metricType: Tracking.MetricType): List<Tracking> = emptyList()
    /**
     * Fixed to match the length of the bundled silence resource and not read from any creative.
     */
    override val duration: Double = 30.0

    // Bundled raw silence track; null when no application context or resources are available.
    override val mediaUrlString: String? = AdSDK.applicationContext?.resources?.let { resources ->
        RawResourceDataSource.buildRawResourceUri(
                resources.getIdentifier("silence_for_30_seconds", "raw", AdSDK.applicationContext?.packageName))
                .toString()
    }
    override val adFormat: AdFormat = AdFormat.SILENCE_EXTENSION_FOR_VOICE_AD
    override val extensions: List<VastExtension> = emptyList()
    override val creativeExtensions: List<CreativeExtension> = emptyList()
    /**
     * Copied from hasFoundCompanion, which is declared above and therefore already set. A later
     * addAdCompanion call leaves this value unchanged, so it can stay false while
     * hasFoundCompanion becomes true.
     */
    override var hasCompanion = this.hasFoundCompanion
    /**
     * Evaluated once during construction; later companion changes do not recompute it.
     */
    override var adType: Ad.AdType = apparentAdType()
    override val hasFoundMediaFile: Boolean = true
    override var assetQuality: AssetQuality = AssetQuality.HIGH
    override val isExtension: Boolean = true

    /**
     * Replaces all four companion fields at once so they agree: the HTML string becomes the
     * resource, of type HTML. It becomes the single list entry of a new CompanionVast whose first
     * two arguments are null, and that same object is wrapped in a new Creative. Calling it again
     * discards the previous companion.
     */
    override fun addAdCompanion(htmlData: String) {
        this.companionResource = htmlData
        this.companionResourceType = CompanionResourceType.HTML
        this.selectedCompanionVast = CompanionVast(null, null, mutableListOf(htmlData))
        // Must follow the assignment above, because the !! reads the CompanionVast just stored
        // there, so it is non-null at this point.
        this.selectedCreativeForCompanion = Creative(
                companionAds = CompanionAds(
                        companionList = mutableListOf(this.selectedCompanionVast!!)
                ))
        this.hasFoundCompanion = true
    }
}
