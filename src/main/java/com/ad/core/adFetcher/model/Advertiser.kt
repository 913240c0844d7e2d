/*
 * Holds an advertiser value with its advertiser id; every field defaults null.
 */
package com.ad.core.adFetcher.model

data class Advertiser @JvmOverloads constructor(
    var value: String? = null,
    var advertiserId: String? = null,
    override var xmlString: String? = null
) : VastDataClassInterface
