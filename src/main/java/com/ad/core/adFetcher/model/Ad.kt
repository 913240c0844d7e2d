/*
 * Holds one ad's fields, including inline or wrapper content, and maps its free-text type string
 * onto a fixed enum.
 */
package com.ad.core.adFetcher.model

data class Ad @JvmOverloads constructor(
    var id: String? = null,
    var sequence: Int? = -1,
    var conditionalAd: Boolean? = false,
    var adType: String? = null,
    var inLine: InLine? = null,
    var wrapper: Wrapper? = null,
    override var xmlString: String? = null,
) : VastDataClassInterface {
    enum class AdType(val rawValue: String) {
        VIDEO("video"),
        AUDIO("audio"),
        HYBRID("hybrid")
    }

    fun adTypeEnumValue(): AdType? {
        if (adType == null) return null
        // Trims and ignores case, so " Audio " gives AUDIO; unmatched text gives null.
        val enumValue = AdType.values().find { adType!!.trim().equals(it.rawValue, ignoreCase = true) }
        return enumValue
    }
}
