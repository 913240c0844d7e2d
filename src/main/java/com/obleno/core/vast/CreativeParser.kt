/*
 * Builds a Creative model from a Creative element by reading its attributes at the opening tag and
 * handing each recognised child element to its own parser through vastParser.parseElement.
 * CreativeExtensions, CreativeExtension and UniversalAdId children are handled only when the route
 * contains InLine, and a depth counter limits which extensions are parsed. At the closing tag, an
 * InLine creative is checked for Linear, NonLinearAds or CompanionAds content, and the element's
 * raw XML text is stored.
 */
package com.obleno.core.vast

import com.ad.core.adFetcher.model.Creative
import com.obleno.core.parser.VastParser
import com.obleno.core.parser.VastParserListener
import com.obleno.core.parser.XmlParserEvent

class CreativeParser : VastParserListener {

    private val creative: Creative = Creative()

    private var startColumn: Int? = null

    /**
     * Cleared only at the closing tag of an InLine creative that has none of linear, nonLinearAds
     * or companionAds, which makes encapsulatedValue return null.
     */
    private var validCreative = true

    /**
     * Narrower than validCreative: a creative with only companionAds stays valid but sets this to
     * false.
     */
    internal var essentialValid = true

    // Only extensions directly inside the outermost CreativeExtensions are collected
    private var creativeExtensionDepth = 0

    override val encapsulatedValue: Creative?
        get() {
            return if (validCreative) {
                creative
            } else {
                null
            }
        }

    override fun onVastParserEvent(
        vastParser: VastParser,
        vastParserEvent: XmlParserEvent,
        route: String
    ) {
        val parser = vastParser.parser

        when (vastParserEvent) {
            XmlParserEvent.START_TAG_EVENT -> {
                startColumn = parser.columnNumber

                creative.creativeId = parser.getAttributeValue(null, ATTRIBUTE_CREATIVE_ID)
                creative.adId = parser.getAttributeValue(null, ATTRIBUTE_CREATIVE_AD_ID)
                creative.apiFramework =
                    parser.getAttributeValue(null, ATTRIBUTE_CREATIVE_API_FRAMEWORK)

                // Only a present sequence attribute is touched. An unparsable value such as "abc"
                // throws inside toInt, the exception is swallowed, and sequence is left at 0 when
                // nothing had set it before.
                parser.getAttributeValue(null, ATTRIBUTE_CREATIVE_SEQUENCE)?.also { sequenceStr ->
                    try {
                        creative.sequence = sequenceStr.toInt()
                    } catch (ignored: Exception) {
                    }
                    if (creative.sequence == null) {
                        creative.sequence = 0
                    }
                }
            }

            XmlParserEvent.NEXT_TAG_EVENT -> {
                // Child parsers receive the route extended with Creative, so their own route
                // checks see where they are nested.
                val traversedRoute = VastParser.addTagToRoute(route, TAG_CREATIVE)
                when (parser.name) {
                    "Linear" -> {
                        val linearParser =
                            vastParser.parseElement(LinearParser::class.java, traversedRoute)
                        creative.linear = linearParser?.encapsulatedValue
                    }
                    "NonLinearAds" -> {
                        val nonLinearAdsParser =
                            vastParser.parseElement(NonLinearAdsParser::class.java, traversedRoute)
                        creative.nonLinearAds = nonLinearAdsParser?.encapsulatedValue
                    }
                    "CompanionAds" -> {
                        val companionAdsParser =
                            vastParser.parseElement(CompanionAdsParser::class.java, traversedRoute)
                        creative.companionAds = companionAdsParser?.encapsulatedValue
                    }
                    TAG_CREATIVE_EXTENSIONS -> {
                        // The substring check means extensions are gathered only on routes
                        // containing InLine. The list is created once and reused by any later
                        // CreativeExtensions block.
                        if (route.contains("InLine")) {
                            creativeExtensionDepth++
                            if (creative.creativeExtensions == null) {
                                creative.creativeExtensions = arrayListOf()
                            }
                        }
                    }
                    CreativeExtensionParser.TAG_CREATIVE_EXTENSION -> {
                        // For example, inside a CreativeExtensions block nested in another, the
                        // depth is 2, so the extension is skipped rather than parsed.
                        if (route.contains("InLine") && creativeExtensionDepth == 1) {
                            val creativeExtensionParser =
                                vastParser.parseElement(
                                    CreativeExtensionParser::class.java,
                                    VastParser.addTagToRoute(traversedRoute, TAG_CREATIVE_EXTENSIONS)
                                )
                            val creativeExtension = creativeExtensionParser.creativeExtension
                            if (creativeExtension != null) {
                                creative.creativeExtensions?.add(creativeExtension)
                            }
                        } else {
                            // the value that the document's scan collected for this extension is passed over
                            CreativeExtensionValues.valuesIndex++
                        }
                    }
                    "UniversalAdId" -> {
                        // UniversalAdId is read only on InLine routes; otherwise the element is
                        // left alone.
                        if (route.contains("InLine")) {
                            val universalAdIdParser =
                                vastParser.parseElement(UniversalAdIdParser::class.java, traversedRoute)
                            creative.universalAdId = universalAdIdParser.universalAdId
                        }
                    }
                }
            }

            XmlParserEvent.END_TAG_EVENT -> {
                // Validity checks run for InLine routes only, so a creative on any other route is
                // returned whatever children it had.
                val isInline = route.contains("InLine")
                when (parser.name) {
                    TAG_CREATIVE -> {
                        if (isInline) {
                            essentialValid = creative.linear != null || creative.nonLinearAds != null

                            if (creative.linear == null &&
                                creative.nonLinearAds == null &&
                                creative.companionAds == null
                            ) {
                                validCreative = false
                            }
                        }
                        // The raw XML is stored for every creative, valid or not, using the column
                        // recorded at the start tag and this closing tag's column.
                        creative.xmlString = VastParserListener.obtainXmlString(
                            vastParser.xmlString,
                            startColumn,
                            parser.columnNumber
                        )
                    }
                    TAG_CREATIVE_EXTENSIONS -> {
                        if (isInline) {
                            // This mirrors the increment at the opening tag under the same InLine
                            // condition, which keeps the depth balanced so that a later sibling
                            // block starts again at 1.
                            creativeExtensionDepth--
                        }
                    }
                }
            }

            else -> {
                // unused
            }
        }
    }

    companion object {

        const val TAG_CREATIVE = "Creative"

        const val TAG_CREATIVE_EXTENSIONS = "CreativeExtensions"

        const val ATTRIBUTE_CREATIVE_ID = "id"

        const val ATTRIBUTE_CREATIVE_AD_ID = "adId"

        const val ATTRIBUTE_CREATIVE_API_FRAMEWORK = "apiFramework"

        const val ATTRIBUTE_CREATIVE_SEQUENCE = "sequence"
    }
}
