package com.obleno.core.vast

import com.ad.core.adFetcher.model.ExecutableResource
import org.xmlpull.v1.XmlPullParser

internal class ExecutableResourceParser : TextElementParser<ExecutableResource>("ExecutableResource", ExecutableResource()) {

    override fun readAttributes(parser: XmlPullParser) {
        element.apiFramework = parser.getAttributeValue(null, "apiFramework")
        element.type = parser.getAttributeValue(null, "type")
    }

    override fun readText(text: String) {
        element.value = text
    }
}
