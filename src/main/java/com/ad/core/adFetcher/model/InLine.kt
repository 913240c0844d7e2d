/*
 * Holds one inline ad's fields in a mutable data class; every property has a default, so an empty
 * instance can be built and filled in later.
 */
package com.ad.core.adFetcher.model

/**
 * Only impressions and creatives default to empty lists instead of null; equals and hashCode also
 * compare xmlString.
 */
data class InLine @JvmOverloads constructor(
    var errors: MutableList<String>?= null,
    var extensions : MutableList<VastExtension>? = null,
    var description: String?= null,
    var categories : MutableList<Category>? = null,
    var advertiser : Advertiser? = null,
    var pricing: Pricing? = null,
    var expires: Int? = null,
    var survey : Survey? = null,
    var viewableImpression : ViewableImpression? = null,
    var adVerifications : MutableList<Verification>? = null,
    var adSystem:AdSystem ?=null ,
    var impressions : MutableList<Impression> = mutableListOf(),
    var creatives:MutableList<Creative> = mutableListOf(),
    var adTitle:String?=null,
    var adServingId:String? = null,
    override var xmlString: String? = null
): VastDataClassInterface
