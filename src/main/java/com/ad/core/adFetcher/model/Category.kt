/*
 * Holds a category value and authority; positional order is reversed from BlockedAdCategories.
 */
package com.ad.core.adFetcher.model

data class Category @JvmOverloads constructor(
    var value: String? = null,
    var authority: String? = null,
    override var xmlString: String? = null
) : VastDataClassInterface
