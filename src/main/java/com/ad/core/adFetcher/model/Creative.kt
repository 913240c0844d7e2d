/*
 * Mutable holder for one VAST creative: its identifiers, order, extensions, and optional linear,
 * non-linear and companion parts.
 */
package com.ad.core.adFetcher.model

/**
 * Every property defaults to null, so any part may be absent.
 */
data class Creative(
    var creativeId: String? = null,
    var adId: String? = null,
    var sequence: Int? = null,
    var apiFramework: String? = null,
    var universalAdId: UniversalAdId? = null,
    var creativeExtensions: MutableList<CreativeExtension>? = null,
    var linear: Linear? = null,
    var nonLinearAds: NonLinearAds? = null,
    var companionAds: CompanionAds? = null,
    override var xmlString: String? = null
) : VastDataClassInterface
