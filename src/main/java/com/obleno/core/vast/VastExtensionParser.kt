/*
 * Builds a VastExtension from an Extension element while VastParser.parseElement relays its
 * events. The opening tag supplies the type attribute and start column. Verification children go
 * through VerificationParser, and AdContext, CompanionZoneId and Position go through
 * parseStringElement. Text not consumed by those calls goes into value, and the closing Extension
 * tag stores the element's XML source.
 */
package com.obleno.core.vast

import com.ad.core.adFetcher.model.VastExtension
import com.obleno.core.parser.VastParser
import com.obleno.core.parser.VastParserListener
import com.obleno.core.parser.XmlParserEvent
import com.obleno.core.parser.XmlSnippets

internal class VastExtensionParser : VastParserListener {

    companion object {

        const val ATTRIBUTE_TYPE = "type"

        const val TAG_EXTENSION = "Extension"

        const val TAG_AD_CONTEXT = "AdContext"
        const val TAG_COMPANION_ZONE_ID = "CompanionZoneId"
        const val TAG_POSITION = "Position"
    }

    val vastExtension = VastExtension()
    /**
     * Counts open AdVerifications levels; Verification is parsed only while exactly one is open.
     */
    private var adVerificationDepth = 0

    private var startColumn: Int? = null

    override val encapsulatedValue: VastExtension
        get() = vastExtension

    override fun onVastParserEvent(vastParser: VastParser,
                                   vastParserEvent: XmlParserEvent,
                                   route: String) {

        val parser = vastParser.parser

        when(vastParserEvent) {

            XmlParserEvent.START_TAG_EVENT -> {
                startColumn = parser.columnNumber
                vastParser.parser.getAttributeValue(null, ATTRIBUTE_TYPE).let {
                    vastExtension.type = it
                }
            }

            XmlParserEvent.NEXT_TAG_EVENT -> {
                // add element to list:
                val routeHelper = VastParser.Companion
                // For an incoming route R, Verification children get "R -> Extension ->
                // AdVerifications".
                val extensionRoute = routeHelper.addTagToRoute(route, TAG_EXTENSION)
                when (parser.name) {
                    "AdVerifications" -> {
                        adVerificationDepth++
                        if(vastExtension.adVerifications == null) {
                            // Created at the first AdVerifications, so an empty list shows the
                            // element was present without any usable Verification.
                            vastExtension.adVerifications = ArrayList()
                        }
                    }

                    "Verification" -> {
                        if(adVerificationDepth == 1) {
                            vastParser.parseElement(
                                VerificationParser::class.java,
                                routeHelper.addTagToRoute(extensionRoute, "AdVerifications")
                            ).verification?.let {
                                // A Verification whose parser yields null is skipped.
                                vastExtension.adVerifications?.add(it)
                            }
                        }
                    }

                    TAG_AD_CONTEXT -> {
                        // Leaves the cursor on AdContext's end tag, which is then not relayed
                        // here, so its text never reaches value.
                        vastExtension.adContext = vastParser.parseStringElement()
                    }

                    TAG_COMPANION_ZONE_ID -> {
                        vastExtension.companionZoneId = vastParser.parseStringElement()
                    }

                    TAG_POSITION -> {
                        vastExtension.position = vastParser.parseStringElement()
                    }
                }
            }

            XmlParserEvent.TEXT_TAG_EVENT -> {
                // Each text event overwrites value, whitespace between children included. In
                // <Extension><Position>1</Position> </Extension>, the trailing space leaves value
                // empty.
                vastExtension.value = parser.text.trim()
            }

            XmlParserEvent.END_TAG_EVENT -> {
                when(parser.name) {
                    "AdVerifications" -> adVerificationDepth--
                    TAG_EXTENSION -> {
                        // Only the Extension closing tag, which is relayed last, sets xmlString.
                        vastExtension.xmlString = XmlSnippets.obtainXmlString(vastParser.xmlString, startColumn, parser.columnNumber)
                    }
                    else -> {}
                }
            }

            else -> {
                /*
                 *   Do nothing since the other events are not needed.
                 */
            }
        }
    }

}
