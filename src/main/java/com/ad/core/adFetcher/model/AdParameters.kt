/*
 * Holds an ad parameters value and whether it is flagged XML-encoded.
 */
package com.ad.core.adFetcher.model

data class AdParameters @JvmOverloads constructor(
    var value: String? = null,
    var xmlEncoded: Boolean? = null,
    override var xmlString: String? = null
) : VastDataClassInterface
