/*
 * Describes the view of one ad that modules read: impressions, tracking events, the selected
 * creative and media file, companion data, the wrapper chain and the inline ad. Three default
 * methods derive values from these properties: apparentAdType reads inlineAd, and the click
 * helpers read selectedCreativeForMediaUrl and the linear creatives of the wrapper ads.
 */
package com.ad.core.module

import com.ad.core.adBaseManager.AdData
import com.ad.core.adFetcher.model.Ad
import com.ad.core.adFetcher.model.CompanionVast
import com.ad.core.adFetcher.model.Creative
import com.ad.core.adFetcher.model.Impression
import com.ad.core.adFetcher.model.MediaFile
import com.ad.core.adFetcher.model.Tracking
import com.ad.core.adFetcher.model.Verification
import com.ad.core.cache.AssetQuality
import com.ad.core.companion.CompanionResourceType

interface AdDataForModules: AdData {
    fun impressions(): List<Impression>
    var assetQuality: AssetQuality
    var preferredMaxBitRate: Int
    fun trackingEvents(type: Tracking.EventType, metricType: Tracking.MetricType): List<Tracking>
    val adParametersString: String?
    val selectedCreativeForMediaUrl: Creative?
    val selectedMediaFile: MediaFile?
    fun mediaFiles(): List<MediaFile>
    val hasFoundMediaFile: Boolean
    val wrapperAds: List<Ad>
    val inlineAd: Ad?
    val selectedCreativeForCompanion: Creative?
    val selectedCompanionVast: CompanionVast?
    val hasFoundCompanion: Boolean
    val companionResource: String?
    val companionResourceType: CompanionResourceType?
    val errorUrlStrings: List<String>
    val isExtension: Boolean
    fun addAdCompanion(htmlData: String)

    fun apparentAdType(): Ad.AdType {
        this.inlineAd?.adTypeEnumValue()?.let { return it }

        var apparentAdType: Ad.AdType? = null

        this.inlineAd?.inLine?.let { ad ->
            ad.creatives?.forEach { creative ->

                creative.linear?.mediaFiles?.mediaFileList?.let { mediaFileList ->
                    for (mediaFile in mediaFileList) {
                        when {
                            mediaFile.type.startsWith("audio", ignoreCase = true) -> {
                                apparentAdType = Ad.AdType.AUDIO
                                // If we find an audio file, we stop checking.
                                break
                            }
                            mediaFile.type.startsWith("video", ignoreCase = true) -> {
                                apparentAdType = Ad.AdType.VIDEO
                            }
                        }
                    }
                }
            }
        }

        // When nothing matched, including when inlineAd or inLine is null, the result is AUDIO.
        return apparentAdType ?: Ad.AdType.AUDIO
    }
    val allVastVerifications: List<Verification>

    /**
     * Gathers the selected creative's linear click-tracking URLs first, then those of each wrapper
     * ad's linear creatives in wrapperAds order. Null values are dropped, duplicates are kept, and
     * the result is empty when nothing is found.
     */
    fun getAllVideoClickTrackingUrlStrings(): List<String> {
        return mutableListOf<String>().also { array ->

            selectedCreativeForMediaUrl?.linear?.videoClicks?.clickTrackingList?.let { clickTrackingList ->
                array.addAll(clickTrackingList.mapNotNull { it.value })
            }

            wrapperAds?.forEach { ad ->
                ad.wrapper?.creatives?.forEach { creative ->
                    creative.linear?.videoClicks?.clickTrackingList?.let { clickTrackingList ->
                        array.addAll(clickTrackingList.mapNotNull { it.value })
                    }
                }
            }
        }.toList()
    }

    /**
     * Only the selected creative is consulted, so wrapper ads never supply a click-through.
     * Returns null if any link in the chain is missing.
     */
    fun getVideoClickThroughUrlString(): String? {
        return selectedCreativeForMediaUrl?.linear?.videoClicks?.clickThrough?.value
    }

}
