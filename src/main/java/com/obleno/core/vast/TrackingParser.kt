/*
 * Fills one Tracking model from a Tracking element. The start event supplies the event and offset
 * attributes plus the start column, the trimmed text becomes the value, and the XML string is
 * captured at the closing Tracking tag. LinearParser reads the result through the public tracking
 * field.
 */
package com.obleno.core.vast

import com.ad.core.adFetcher.model.Tracking
import com.obleno.core.parser.VastParser
import com.obleno.core.parser.VastParserListener
import com.obleno.core.parser.XmlParserEvent

internal class TrackingParser : VastParserListener {

    companion object {
        /**
         * Also used by LinearParser to recognise Tracking children of TrackingEvents.
         */
        const val TAG_TRACKING = "Tracking"

        const val ATTRIBUTE_EVENT = "event"
        const val ATTRIBUTE_OFFSET = "offset"
    }

    private var startColumn: Int? = null
    val tracking: Tracking

    init {
        tracking = Tracking()
    }

    override val encapsulatedValue: Tracking
        get() = tracking

    override fun onVastParserEvent(vastParser: VastParser, event: XmlParserEvent, route: String) {

        val parser = vastParser.parser ?: return

        when (event) {
            XmlParserEvent.START_TAG_EVENT -> {

                startColumn = parser.columnNumber
                tracking.event = parser.getAttributeValue(null, ATTRIBUTE_EVENT)
                tracking.offset = parser.getAttributeValue(null, ATTRIBUTE_OFFSET)
            }
            XmlParserEvent.TEXT_TAG_EVENT -> {

                // Later text events replace earlier ones rather than appending to them.
                tracking.value = parser.text.trim()
            }
            XmlParserEvent.END_TAG_EVENT -> {

                when (parser.name) {
                    TAG_TRACKING -> {
                        tracking.xmlString = VastParserListener.obtainXmlString(vastParser.xmlString, startColumn, parser.columnNumber)
                    }
                }
            }
            else -> {}
        }
    }
}
