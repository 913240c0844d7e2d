package com.obleno.core.vast

import com.ad.core.adFetcher.model.ClickThrough
import org.xmlpull.v1.XmlPullParser

internal class ClickThroughParser : TextElementParser<ClickThrough>("ClickThrough", ClickThrough()) {

    val clickThrough: ClickThrough
        get() = element

    override fun readAttributes(parser: XmlPullParser) {
        element.id = parser.getAttributeValue(null, "id")
    }

    override fun readText(text: String) {
        element.value = text
    }
}
