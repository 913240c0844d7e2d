package com.ad.core.adFetcher.model

data class NonLinearAds @JvmOverloads constructor(
    var nonLinearList: List<NonLinear>? = null,
    var trackingEvents: List<Tracking>? = null,
    override var xmlString: String? = null
) : VastDataClassInterface
