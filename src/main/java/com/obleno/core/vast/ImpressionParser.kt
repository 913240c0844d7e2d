/*
 * Fills one Impression from an Impression element while VastParser.parseElement relays its events.
 * The opening tag supplies the id attribute and start column, and text supplies the trimmed value.
 * At its own closing tag it decides validity from the route and stores the element's XML source.
 */
package com.obleno.core.vast

import com.ad.core.adFetcher.model.Impression
import com.obleno.core.parser.VastParser
import com.obleno.core.parser.VastParserListener
import com.obleno.core.parser.XmlParserEvent
import com.obleno.core.parser.XmlSnippets

internal class ImpressionParser : VastParserListener {

    companion object {

        const val TAG_IMPRESSION = "Impression"

        const val ATTRIBUTE_IMPRESSION_ID = "id"
    }

    private val impression = Impression()

    private var startColumn: Int? = null

    override val encapsulatedValue: Impression?
        get() = if (valid) impression else null

    /**
     * Starts true and can only turn false at the closing tag, so encapsulatedValue is settled once
     * parseElement returns.
     */
    private var valid = true

    override fun onVastParserEvent(vastParser: VastParser,
                                   vastParserEvent: XmlParserEvent,
                                   route: String) {

        val parser = vastParser.parser

        when(vastParserEvent) {
            XmlParserEvent.START_TAG_EVENT -> {
                startColumn = parser.columnNumber
                parser.getAttributeValue(null, ATTRIBUTE_IMPRESSION_ID).let {
                    impression.impressionId = it
                }
            }

            XmlParserEvent.TEXT_TAG_EVENT -> {
                impression.value = parser.text.trim()
            }

            XmlParserEvent.END_TAG_EVENT -> {
                when(parser.name) {

                    TAG_IMPRESSION -> {
                        // an inline impression without a value is invalid
                        if( route.contains("InLine") && impression.value.isEmpty()) {
                            // Example: under a route containing InLine, text that is only
                            // whitespace trims to an empty value, and encapsulatedValue becomes
                            // null. Without InLine in the route the same impression is kept.
                            valid = false
                        }

                        // Stored even when the impression is invalid, although it is not returned
                        // then.
                        impression.xmlString = XmlSnippets.obtainXmlString(vastParser.xmlString,
                            startColumn,
                            parser.columnNumber)
                    }
                    else -> {}
                }
            }
            else -> {
                //do nothing since other events are not needed
            }
        }
    }

}
