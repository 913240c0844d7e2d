package com.ad.core.adFetcher.model

data class ViewableImpression(
        var viewable: List<String> = arrayListOf(),
        var notViewable: List<String> = arrayListOf(),
        var viewUndetermined: List<String> = arrayListOf(),
        var viewableImpressionId: String? = null,
        override var xmlString: String? = null
) : VastDataClassInterface
