/*
 * Pairs a custom click's text value with an optional id.
 */
package com.ad.core.adFetcher.model

data class CustomClick(
    var value: String = "",
    var id: String? = null,
    override var xmlString: String? = null
) : VastDataClassInterface
