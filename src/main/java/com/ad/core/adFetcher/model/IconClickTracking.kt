/*
 * Holds an icon click-tracking value and id, nullable but defaulting to empty.
 */
package com.ad.core.adFetcher.model

data class IconClickTracking(
    var value: String? = "",
    var id: String? = "",
    override var xmlString: String? = null
) : VastDataClassInterface
