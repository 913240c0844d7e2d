package com.ad.core.adFetcher.model

data class CompanionAds @JvmOverloads constructor(
    var required: String? = null,
    var companionList: List<CompanionVast>? = null,
    override var xmlString: String? = null
): VastDataClassInterface
