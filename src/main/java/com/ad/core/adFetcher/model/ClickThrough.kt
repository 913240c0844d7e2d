/*
 * Holds a click-through value with an optional id; all fields default null.
 */
package com.ad.core.adFetcher.model

data class ClickThrough @JvmOverloads constructor(
    var id: String? = null,
    var value: String? = null,
    override var xmlString: String? = null
) : VastDataClassInterface
