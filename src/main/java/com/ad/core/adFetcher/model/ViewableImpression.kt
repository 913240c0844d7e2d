/*
 * Groups strings under three viewability outcomes, with an optional id and the raw XML text.
 */
package com.ad.core.adFetcher.model

/**
 * Each instance gets its own empty lists, so appending needs no null check.
 */
data class ViewableImpression(
        var viewable: MutableList<String> = arrayListOf(),
        var notViewable: MutableList<String> = arrayListOf(),
        var viewUndetermined: MutableList<String> = arrayListOf(),
        var viewableImpressionId: String? = null,
        override var xmlString: String? = null
) : VastDataClassInterface
