/*
 * Reads one StaticResource element into a StaticResource model. It takes the creativeType
 * attribute and the start column from the opening tag, the trimmed text as the value, and the XML
 * snippet when the StaticResource tag closes.
 */
package com.obleno.core.vast

import com.ad.core.adFetcher.model.StaticResource
import com.obleno.core.parser.VastParser
import com.obleno.core.parser.VastParserListener
import com.obleno.core.parser.XmlParserEvent

class StaticResourceParser : VastParserListener {
    private var startColumn: Int? = null
    private val staticResource = StaticResource()

    override val encapsulatedValue: StaticResource
        get() = staticResource

    override fun onVastParserEvent(vastParser: VastParser, event: XmlParserEvent, route: String) {
        val parser = vastParser.parser
        when (event) {
            XmlParserEvent.START_TAG_EVENT -> {
                startColumn = parser.columnNumber
                staticResource.creativeType = parser.getAttributeValue(null, ATTRIBUTE_CREATIVE_TYPE)
            }
            XmlParserEvent.TEXT_TAG_EVENT -> {
                // CompanionParser counts this resource as usable only if both this value and
                // creativeType are non-null.
                staticResource.value = parser.text.trim()
            }
            XmlParserEvent.END_TAG_EVENT -> {
                when (parser.name) {
                    TAG_STATIC_RESOURCE -> staticResource.xmlString = VastParserListener.obtainXmlString(vastParser.xmlString, startColumn, parser.columnNumber)
                }
            }
            else -> {}
        }
    }

    companion object {
        const val TAG_STATIC_RESOURCE = "StaticResource"
        const val ATTRIBUTE_CREATIVE_TYPE = "creativeType"
    }
}
