/*
 * Holds a parsed VAST document's ads, version, error list and raw XML, and its nested Builder
 * turns an XML string into a VastContainer through VastParser. Fill the Builder with chained
 * setters and then call build(). build() tries the "VAST" root element and, only if that throws,
 * the "DAAST" one. equals and hashCode use all four properties, so the same ads with different raw
 * XML are unequal.
 */
package com.ad.core.adFetcher.model

import com.obleno.core.parser.VastParser
import com.obleno.core.vast.VastRoot

data class VastContainer @JvmOverloads constructor (
    var ads             : List<Ad>? = null,
    var version         : String? = null,
    var errorList       : List<String>? = null,
    override var xmlString     : String? = null
    ) : VastDataClassInterface {

        override fun hashCode(): Int {
            // A null property adds 0, and each later property multiplies the running result by 31,
            // in the same order that equals checks them.
            var result = ads ?.hashCode() ?: 0
            result = 31 * result + (version ?.hashCode() ?: 0)
            result = 31 * result + (errorList ?.hashCode() ?: 0)
            result = 31 * result + (xmlString ?.hashCode() ?: 0)
            return result
        }

        override fun equals(other: Any?) : Boolean {
            if (this === other) return true
            if (other !is VastContainer) return false

            if (ads != other.ads) return false
            if (version != other.version) return false
            if (errorList != other.errorList) return false
            if (xmlString != other.xmlString) return false

            return true
        }

        override fun toString(): String {
            return "VastContainer(ads=$ads, version=$version, errorList=$errorList, xmlString=$xmlString)"
        }

        class Builder {
            /**
             * Stays null until vastXMLContentString() is called, and while it is null, build()
             * skips both parse attempts and returns null.
             */
            var vastXMLContentString = null as String?
                private set
            var acceptInvalidPayload = false
                private set

            /**
             * Returns this Builder through apply, so the setters can be chained before build().
             */
            fun vastXMLContentString(vastXMLContentString: String?) = apply {
                this.vastXMLContentString = vastXMLContentString
            }

            fun acceptInvalidPayload(acceptInvalidPayload: Boolean) = apply {
                this.acceptInvalidPayload = acceptInvalidPayload
            }

            // Tries to parse the payload as VAST first, then falls back to DAAST
            fun build() : VastContainer? {
                try {
                    vastXMLContentString ?.let { return VastParser(it, acceptInvalidPayload).parse(VastRoot::class.java, "VAST").encapsulatedValue }
                } catch (vastParsingException: Exception) {
                    // Reached only when the VAST attempt threw, and an exception here is swallowed
                    // as well, so build() falls through to null.
                    try {
                        vastXMLContentString?.let { return VastParser(it, acceptInvalidPayload).parse(VastRoot::class.java, "DAAST").encapsulatedValue }
                    } catch (daastParsingException: Exception) {
                    }
                }
                return null
            }
        }
    }
