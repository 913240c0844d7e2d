/*
 * Holds one VAST extension's type, text value, verification list, context, position, companion
 * zone id and raw XML. Its hand-written equals, hashCode and toString cover all seven properties
 * in the same order. value defaults to an empty string rather than null, so it is the only
 * property hashed without a null check.
 */
package com.ad.core.adFetcher.model

data class VastExtension @JvmOverloads constructor(
    var type                        : String? = null,
    var value                       : String = "",
    var adVerifications             : MutableList<Verification>? = null,
    var adContext                   : String? = null,
    var position                    : String? = null,
    var companionZoneId             : String? = null,
    override var xmlString          : String? = null): VastDataClassInterface {

        override fun hashCode(): Int {
            var result = type ?.hashCode() ?: 0
            // value cannot be null, so it is hashed directly, while each nullable property adds 0
            // when null and every step multiplies the running result by 31.
            result = 31 * result + value.hashCode()
            result = 31 * result + (adVerifications ?.hashCode() ?: 0)
            result = 31 * result + (adContext ?.hashCode() ?: 0)
            result = 31 * result + (position ?.hashCode() ?: 0)
            result = 31 * result + (companionZoneId ?.hashCode() ?: 0)
            result = 31 * result + (xmlString ?.hashCode() ?: 0)
            return result
        }

        override fun equals(other: Any?) : Boolean {
            if (this === other) return true
            if (other !is VastExtension) return false

            if (type != other.type) return false
            if (value != other.value) return false
            // The lists are compared with List equality, element by element in order, so two
            // extensions with equal verifications in a different order do not match.
            if (adVerifications != other.adVerifications) return false
            if (adContext != other.adContext) return false
            if (position != other.position) return false
            if (companionZoneId != other.companionZoneId) return false
            if (xmlString != other.xmlString) return false

            return true
        }

        override fun toString(): String {
            return "VastExtension(type=$type, value=$value, adVerifications=$adVerifications, adContext=$adContext, " +
                        "position=$position, companionZoneId=$companionZoneId, xmlString=$xmlString)"
        }
}
