/*
 * Groups NonLinear entries with their tracking events; both lists and xmlString default to null.
 */
package com.ad.core.adFetcher.model

data class NonLinearAds @JvmOverloads constructor(
    var nonLinearList: MutableList<NonLinear>? = null,
    var trackingEvents: MutableList<Tracking>? = null,
    override var xmlString: String? = null
) : VastDataClassInterface
