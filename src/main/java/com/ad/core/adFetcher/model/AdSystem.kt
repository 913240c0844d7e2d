/*
 * Holds an ad system value together with its version string.
 */
package com.ad.core.adFetcher.model

data class AdSystem @JvmOverloads constructor(
    var value: String? = null,
    var version: String? = null,
    override var xmlString: String? = null
) : VastDataClassInterface
