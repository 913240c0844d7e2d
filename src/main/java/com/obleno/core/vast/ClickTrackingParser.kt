package com.obleno.core.vast

import com.ad.core.adFetcher.model.ClickTracking
import org.xmlpull.v1.XmlPullParser

internal class ClickTrackingParser : TextElementParser<ClickTracking>("ClickTracking", ClickTracking()) {

    val clickTracking: ClickTracking
        get() = element

    override fun readAttributes(parser: XmlPullParser) {
        element.id = parser.getAttributeValue(null, "id")
    }

    override fun readText(text: String) {
        element.value = text
    }
}
