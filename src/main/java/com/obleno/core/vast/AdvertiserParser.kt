/*
 * Builds one Advertiser from an Advertiser element as VastParser sends it events. The opening tag
 * supplies the id attribute and the start column. Text supplies the trimmed value. The closing tag
 * supplies the element's XML through obtainXmlString. The getter returns the same object at every
 * stage, so reading it before the closing tag gives a partly filled Advertiser.
 */
package com.obleno.core.vast

import com.ad.core.adFetcher.model.Advertiser
import com.obleno.core.parser.VastParser
import com.obleno.core.parser.VastParserListener
import com.obleno.core.parser.XmlParserEvent

internal class AdvertiserParser : VastParserListener {

    private val advertiser: Advertiser = Advertiser()

    /**
     * Column of the opening tag, kept so that obtainXmlString can be given both ends at the
     * closing tag; it is null if no start event arrived.
     */
    private var startColumn: Int? = null

    override val encapsulatedValue: Advertiser?
        get() {
            return advertiser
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
                advertiser.advertiserId = parser.getAttributeValue(null, ATTRIBUTE_ADVERTISER_ID)
            }

            // Each text event overwrites value, so only the last text read is kept, with
            // surrounding whitespace removed.
            XmlParserEvent.TEXT_TAG_EVENT -> advertiser.value = parser.text.trim()

            XmlParserEvent.END_TAG_EVENT -> {
                if (parser.name == TAG_ADVERTISER) {
                    advertiser.xmlString =
                        VastParserListener.obtainXmlString(
                            vastParser.xmlString,
                            startColumn,
                            parser.columnNumber
                        )
                }
            }

            else -> {
                // unused
            }
        }
    }

    companion object {

        const val TAG_ADVERTISER = "Advertiser"

        const val ATTRIBUTE_ADVERTISER_ID = "id"
    }
}
