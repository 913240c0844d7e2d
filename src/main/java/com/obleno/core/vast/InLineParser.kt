/*
 * Builds one InLine model from the events VastParser sends while inside an InLine element. Short
 * text children are read directly with parseStringElement, while structured children such as
 * AdSystem, Creative, Impression, Extension and Verification are handed to nested parsers on the
 * same VastParser. Container tags only prepare state: AdVerifications and Extensions create lists,
 * and Creatives raises creativeDepth. On the InLine end tag the collected data is checked for
 * validity, and its xml text is cut out using the column recorded on the start tag.
 */
package com.obleno.core.vast

import com.ad.core.adFetcher.model.InLine
import com.obleno.core.parser.UnexpectedValueException
import com.obleno.core.parser.VastParser
import com.obleno.core.parser.XmlParserEvent

class InLineParser : com.obleno.core.parser.VastParserListener {
    /**
     * Set on the start tag and read at the InLine end tag; it stays null if no start tag event
     * arrived.
     */
    var startColumn: Int? = null

    /**
     * Gives null when the end-tag checks cleared valid.
     */
    override val encapsulatedValue: InLine?
        get() {
            return if (valid)
                inLine
            else null
        }

    val inLine = InLine()
    var valid = true

    /**
     * Holds only the parsers whose creative was kept, in the same order as inLine.creatives, so
     * the end-tag check can read essentialValid.
     */
    val creativeParsers = ArrayList<CreativeParser>()
    /**
     * Counts open Creatives elements: raised when one opens, lowered at its end tag.
     */
    var creativeDepth = 0

    companion object {
        const val TAG_IN_LINE = "InLine"
        const val TAG_CREATIVES = "Creatives"
        const val TAG_AD_TITLE = "AdTitle"
        const val TAG_DESCRIPTION = "Description"
        const val TAG_EXPIRES = "Expires"
        const val TAG_ERROR = "Error"
        const val TAG_EXTENSIONS = "Extensions"
        const val TAG_AD_VERIFICATIONS = "AdVerifications"
        const val TAG_AD_SERVING_ID = "AdServingId"

    }

    override fun onVastParserEvent(vastParser: VastParser, vastParserEvent: XmlParserEvent, route: String) {
        val parser = vastParser.parser
        when (vastParserEvent) {
            XmlParserEvent.START_TAG_EVENT -> {
                startColumn = parser.columnNumber
            }
            XmlParserEvent.NEXT_TAG_EVENT -> {
                val route = VastParser.addTagToRoute(route, TAG_IN_LINE)
                when (parser.name) {
                    // Missing text becomes an empty title rather than null.
                    TAG_AD_TITLE -> inLine.adTitle = vastParser.parseStringElement() ?: ""
                    TAG_EXPIRES -> {
                        val expires = vastParser.parseStringElement() ?: ""
                        // Empty or non-numeric text fails toInt; for example "abc", or "" from
                        // missing text, is rethrown as UnexpectedValueException carrying the raw
                        // text and the Expires tag.
                        try {
                            inLine.expires = expires.toInt()
                        } catch (e: NumberFormatException) {
                            throw UnexpectedValueException(expires, TAG_EXPIRES)
                        }
                    }
                    TAG_ERROR -> {
                        // The list is created on the first Error even if that element's text turns
                        // out null; later Errors append to it.
                        if (inLine.errors == null) {
                            inLine.errors = ArrayList()
                        }
                        vastParser.parseStringElement()?.let {
                            inLine.errors?.add(it)
                        }
                    }
                    // Unlike adTitle, a missing description stays null.
                    TAG_DESCRIPTION -> inLine.description = vastParser.parseStringElement()
                    TAG_AD_SERVING_ID -> {
                        inLine.adServingId = vastParser.parseStringElement() ?: ""
                    }
                    TAG_AD_VERIFICATIONS -> {
                        // Only creates the list; entries arrive through the Verification case.
                        if (inLine.adVerifications == null) {
                            inLine.adVerifications = ArrayList()
                        }
                    }
                    TAG_EXTENSIONS -> {
                        // Only creates the list; entries arrive through the Extension case.
                        if (inLine.extensions == null) {
                            inLine.extensions = ArrayList()
                        }
                    }
                    "Survey" -> {
                        inLine.survey = vastParser.parseElement(
                            com.obleno.core.vast.SurveyParser::class.java,
                            route).encapsulatedValue
                    }
                    "AdSystem" -> {
                        inLine.adSystem = vastParser.parseElement(
                            com.obleno.core.vast.AdSystemParser::class.java,
                            route).encapsulatedValue
                    }
                    "Extension" -> {
                        // The extension parser sees a route that has InLine and then Extensions
                        // appended.
                        val extensionParserRoute =
                            VastParser.addTagToRoute(route,
                                TAG_EXTENSIONS)
                        val extensionParser = vastParser.parseElement(
                            com.obleno.core.vast.VastExtensionParser::class.java,
                            extensionParserRoute)
                        extensionParser.encapsulatedValue?.let {
                            // If no Extensions tag came first, the list is still null and the
                            // parsed extension is dropped.
                            inLine.extensions?.add(it)
                        }
                    }
                    "Verification" -> {
                        val verificationParserRoute =
                            VastParser.addTagToRoute(route,
                                TAG_AD_VERIFICATIONS)
                        val verificationParser = vastParser.parseElement(
                            com.obleno.core.vast.VerificationParser::class.java,
                            verificationParserRoute)
                        verificationParser.encapsulatedValue?.let {
                            // If no AdVerifications tag came first, the list is still null and the
                            // parsed verification is dropped.
                            inLine.adVerifications?.add(it)
                        }
                    }
                    TAG_CREATIVES -> {
                        creativeDepth++
                    }
                    "Creative" -> {
                        // Parses a Creative only when exactly one Creatives element is open; at
                        // depth 0, outside any Creatives, it is skipped.
                        if (creativeDepth == 1) {
                            val creativeParserRoute =
                                VastParser.addTagToRoute(route, TAG_CREATIVES)
                            // This local parser shadows the XML parser of the outer scope within
                            // this block.
                            val parser = vastParser.parseElement(CreativeParser::class.java,
                                creativeParserRoute)
                            // Both lists grow together, so a creative parser is kept only when its
                            // creative is.
                            parser.encapsulatedValue?.let {
                                inLine.creatives.add(it)
                                creativeParsers.add(parser)
                            }
                        }
                    }
                    "Advertiser" -> {
                        inLine.advertiser = vastParser.parseElement(
                            com.obleno.core.vast.AdvertiserParser::class.java,
                            route).encapsulatedValue
                    }
                    "Category" -> {
                        vastParser.parseElement(
                            com.obleno.core.vast.CategoryParser::class.java,
                            route).encapsulatedValue
                            ?.let {
                                // The categories list is created only once a non-null category
                                // arrives.
                                if (inLine.categories == null) {
                                    inLine.categories = ArrayList()
                                }
                                inLine.categories?.add(it)
                            }
                    }
                    "Impression" -> {
                        vastParser.parseElement(ImpressionParser::class.java,
                            route).encapsulatedValue?.let {
                            // Impressions are appended to a list that is used without a null check
                            // and is tested at the end tag.
                            inLine.impressions.add(it)
                        }
                    }
                    "ViewableImpression" -> {
                        inLine.viewableImpression =
                            vastParser.parseElement(
                                com.obleno.core.vast.ViewableImpressionParser::class.java,
                                route).encapsulatedValue

                    }
                    com.obleno.core.vast.PricingParser.TAG_PRICING -> {
                        inLine.pricing = vastParser.parseElement(
                            com.obleno.core.vast.PricingParser::class.java,
                            route).encapsulatedValue
                    }
                }
            }
            XmlParserEvent.TEXT_TAG_EVENT -> {
                // The trimmed text is computed but not used
                parser.text.trim()
            }
            XmlParserEvent.END_TAG_EVENT -> {
                // Other end tags reach this listener too, so only Creatives and InLine are acted
                // on.
                if (parser.name == TAG_CREATIVES) {
                    creativeDepth--
                } else if (parser.name == TAG_IN_LINE) {
                    // An InLine needs at least one impression and at least one creative whose
                    // parser reports essentialValid; for example, two creatives that both lack
                    // essentialValid make it invalid.
                    if (inLine.impressions.isEmpty()) {
                        valid = false
                    }
                    if (inLine.creatives.isNotEmpty()) {
                        var creativeInvalid = true
                        for (creativeParser in creativeParsers) {
                            if (creativeParser.essentialValid) {
                                creativeInvalid = false
                                break
                            }
                        }
                        if (creativeInvalid) {
                            valid = false
                        }
                    } else {
                        valid = false
                    }
                    // This runs last, so it overrides every failed check above.
                    if (vastParser.acceptInvalidPayload) {
                        valid = true
                    }
                    // The xml text is stored even when the InLine ends up invalid.
                    inLine.xmlString = com.obleno.core.parser.VastParserListener.obtainXmlString(
                        vastParser.xmlString,
                        startColumn,
                        parser.columnNumber)
                }
            }
            else -> {
            }
        }
    }
}
