package com.obleno.core.vast

import com.ad.core.adFetcher.model.UniversalAdId
import org.xmlpull.v1.XmlPullParser

internal class UniversalAdIdParser : TextElementParser<UniversalAdId>("UniversalAdId", UniversalAdId()) {

    val universalAdId: UniversalAdId
        get() = element

    override fun readAttributes(parser: XmlPullParser) {
        parser.getAttributeValue(null, "idRegistry")?.let { element.idRegistry = it }
        // VAST 4.0 gives the id as an attribute, 4.1 and later as the text
        parser.getAttributeValue(null, "idValue")?.let { element.value = it }
    }

    override fun readText(text: String) {
        element.value = text
    }
}
