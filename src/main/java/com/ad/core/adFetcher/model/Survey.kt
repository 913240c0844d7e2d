package com.ad.core.adFetcher.model

/**
 * URI of a survey ad instruction.
 */
data class Survey(
    var value: String = "",
    var type: String? = null,
    override var xmlString: String? = null
) : VastDataClassInterface
