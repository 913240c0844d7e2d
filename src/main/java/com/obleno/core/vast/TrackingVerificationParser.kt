/*
 * Fills one TrackingVerification model from a Tracking element. The start event supplies the event
 * attribute and the start column, the trimmed text becomes the value, and the XML string is
 * captured at the closing tag. Unlike TrackingParser, no offset attribute is read.
 */
package com.obleno.core.vast

import com.ad.core.adFetcher.model.TrackingVerification
import com.obleno.core.parser.VastParser
import com.obleno.core.parser.VastParserListener
import com.obleno.core.parser.XmlParserEvent

internal class TrackingVerificationParser : VastParserListener {

    companion object {
        const val ATTRIBUTE_EVENT = "event"
        /**
         * Closing-tag name that triggers XML capture. It is Tracking, so end tags with other names
         * leave xmlString unset.
         */
        const val TAG_TRACKING_EVENT = "Tracking"
    }

    private var startColumn: Int? = null
    private val trackingVerification: TrackingVerification

    init {
        trackingVerification = TrackingVerification()
    }

    /**
     * Always the single instance built in init, filled in place as events arrive.
     */
    override val encapsulatedValue: TrackingVerification
        get() = trackingVerification

    override fun onVastParserEvent(vastParser: VastParser, event: XmlParserEvent, route: String) {

        val parser = vastParser.parser ?: return

        when (event) {
            XmlParserEvent.START_TAG_EVENT -> {

                startColumn = parser.columnNumber
                trackingVerification.event = parser.getAttributeValue(null, ATTRIBUTE_EVENT)
            }
            XmlParserEvent.TEXT_TAG_EVENT -> {

                trackingVerification.value = parser.text.trim()
            }
            XmlParserEvent.END_TAG_EVENT -> {

                when (parser.name) {
                    TAG_TRACKING_EVENT -> {

                        trackingVerification.xmlString = VastParserListener.obtainXmlString(
                            vastParser.xmlString,
                            startColumn,
                            parser.columnNumber
                        )
                    }
                }
            }
            else -> {}
        }
    }
}
