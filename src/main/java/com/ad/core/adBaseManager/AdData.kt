package com.ad.core.adBaseManager

import com.ad.core.adFetcher.model.Ad
import com.ad.core.adFetcher.model.AdParameters
import com.ad.core.adFetcher.model.CompanionVast
import com.ad.core.adFetcher.model.CreativeExtension
import com.ad.core.adFetcher.model.Pricing
import com.ad.core.adFetcher.model.VastExtension

/**
 * An ad of an ad manager, as the integrator sees it.
 */
interface AdData {
    var id: String?
    val adFormat: AdFormat
    val adType: Ad.AdType
    val pricing: Pricing?
    val skipOffset: Double?
    val width: Int?
    val height: Int?
    val duration: Double?
    val adParameters: AdParameters?
    val mediaUrlString: String?
    val creativeExtensions: List<CreativeExtension>
    val extensions: List<VastExtension>
    val hasCompanion: Boolean
    val allCompanions: List<CompanionVast>
}
