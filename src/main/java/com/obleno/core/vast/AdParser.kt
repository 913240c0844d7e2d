/*
 * Builds one Ad model from the events VastParser sends for an Ad element. The start tag supplies
 * the id, adType, sequence and conditionalAd attributes and records the start column. Each Wrapper
 * or InLine child is handed to a nested parser that runs on the same VastParser. The end tag marks
 * the Ad invalid if neither child produced a value, then cuts the Ad's xml text using the two
 * recorded columns.
 */
package com.obleno.core.vast

import com.ad.core.adFetcher.model.Ad
import com.ad.core.utils.common.extension.toBooleanPermissive
import com.obleno.core.parser.VastParser
import com.obleno.core.parser.XmlParserEvent

class AdParser : com.obleno.core.parser.VastParserListener {

    var startColumn: Int? = null

    /**
     * Gives null once valid has been cleared, even though the Ad object itself stays filled.
     */
    override val encapsulatedValue: Ad?
        get() {
            return if (valid)
                ad
            else
                null
        }

    val ad = Ad()
    /**
     * Starts true and is cleared only at the Ad end tag.
     */
    var valid = true

    companion object {
        const val TAG_AD = "Ad"
        const val ATTRIBUTE_AD_ID = "id"
        const val ATTRIBUTE_AD_SEQUENCE = "sequence"
        const val ATTRIBUTE_AD_AD_TYPE = "adType"
        const val ATTRIBUTE_AD_CONDITIONAL_AD = "conditionalAd"
    }

    override fun onVastParserEvent(vastParser: VastParser, vastParserEvent: XmlParserEvent, route: String) {
        val parser = vastParser.parser
        when (vastParserEvent) {
            XmlParserEvent.START_TAG_EVENT -> {
                // Set the column on which this parser is being executed to allow later to create the xml string representative for this parser
                startColumn = parser.columnNumber
                // Get Id and AdType
                ad.id = parser.getAttributeValue(null, ATTRIBUTE_AD_ID)
                ad.adType = parser.getAttributeValue(null, ATTRIBUTE_AD_AD_TYPE)
                // Get Sequence
                ad.sequence = parser.getAttributeValue(null, ATTRIBUTE_AD_SEQUENCE)?.toInt()
                // Get ConditionalAd
                ad.conditionalAd =
                    parser.getAttributeValue(null, ATTRIBUTE_AD_CONDITIONAL_AD)?.toBooleanPermissive()
            }
            XmlParserEvent.NEXT_TAG_EVENT -> {
                // The route passed to child parsers gains the Ad tag, and this shadowed value
                // replaces the incoming route within this branch.
                val route = VastParser.addTagToRoute(route, TAG_AD)
                // Child tags other than Wrapper and InLine are ignored here.
                when (parser.name) {
                    "Wrapper" -> {
                        ad.wrapper =
                            vastParser.parseElement(WrapperParser::class.java,
                                route)?.encapsulatedValue
                    }
                    InLineParser.TAG_IN_LINE -> {
                        ad.inLine =
                            vastParser.parseElement(InLineParser::class.java,
                                route)?.encapsulatedValue
                    }
                }
            }
            XmlParserEvent.END_TAG_EVENT -> {
                if (parser.name == TAG_AD) {
                    // One of the two is enough; an Ad with both stays valid.
                    if (ad.inLine == null && ad.wrapper == null) {
                        valid = false
                    }
                    // Build the xmlString based on the column indexes referenced before
                    ad.xmlString =
                        com.obleno.core.parser.VastParserListener.obtainXmlString(vastParser.xmlString, startColumn, parser.columnNumber)
                }
            }
            else -> {
            }
        }
    }
}
