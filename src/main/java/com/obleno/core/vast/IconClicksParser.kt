package com.obleno.core.vast

import com.ad.core.adFetcher.model.IconClickTracking
import com.ad.core.adFetcher.model.IconClicks
import com.obleno.core.parser.VastParser
import com.obleno.core.parser.VastParserListener
import com.obleno.core.parser.XmlParserEvent

internal class IconClicksParser : VastParserListener {

    companion object {
        const val TAG_ICON_CLICKS = "IconClicks"
        const val TAG_ICON_CLICK_THROUGH = "IconClickThrough"
        const val TAG_ICON_CLICK_TRACKING = "IconClickTracking"
    }

    private var startColumn: Int? = null
    private val iconClicks = IconClicks()

    override val encapsulatedValue: IconClicks
        get() = iconClicks

    override fun onVastParserEvent(vastParser: VastParser, event: XmlParserEvent, route: String) {
        val parser = vastParser.parser
        when (event) {
            XmlParserEvent.START_TAG_EVENT -> startColumn = parser.columnNumber
            XmlParserEvent.NEXT_TAG_EVENT -> {
                when (parser.name) {
                    TAG_ICON_CLICK_THROUGH -> iconClicks.iconClickThrough = vastParser.parseStringElement()
                    TAG_ICON_CLICK_TRACKING -> {
                        val id = parser.getAttributeValue(null, "id")
                        val tracking = IconClickTracking(vastParser.parseStringElement(), id)
                        iconClicks.iconClickTrackingList = (iconClicks.iconClickTrackingList ?: listOf<IconClickTracking>()) + tracking
                    }
                }
            }
            XmlParserEvent.END_TAG_EVENT -> {
                if (parser.name == TAG_ICON_CLICKS) {
                    iconClicks.xmlString = VastParserListener.obtainXmlString(vastParser.xmlString, startColumn, parser.columnNumber)
                }
            }
            else -> {}
        }
    }
}
