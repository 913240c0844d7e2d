package com.ad.core.adFetcher.model

/**
 * Holds Static Resource info.
 */
data class StaticResource(
    var value: String? = null,
    var creativeType: String? = null,
    override var xmlString: String? = null
) : VastDataClassInterface
