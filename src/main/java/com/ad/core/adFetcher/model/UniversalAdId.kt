/*
 * Holds a universal ad ID and its registry, both defaulting to "unknown" when omitted, alongside
 * the raw XML.
 */
package com.ad.core.adFetcher.model

/** Universal Ad ID */
data class UniversalAdId(

    var value: String = UNIVERSAL_AD_ID_UNKNOWN,

    var idRegistry: String = ID_REGISTRY_UNKNOWN,
    override var xmlString: String? = null
) : VastDataClassInterface {

    companion object {
        const val UNIVERSAL_AD_ID_UNKNOWN: String = "unknown"
        const val ID_REGISTRY_UNKNOWN: String = "unknown"
    }

}
