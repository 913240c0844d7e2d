/*
 * Collects one AdSystem element into an AdSystem model as VastParser feeds it events. The opening
 * tag supplies the version attribute and the start column, the text supplies the trimmed value,
 * and the closing AdSystem tag supplies the end column. encapsulatedValue returns the same object
 * at any time, so it can be read before every field is filled.
 */
package com.obleno.core.vast

import com.ad.core.adFetcher.model.AdSystem
import com.obleno.core.parser.VastParser
import com.obleno.core.parser.VastParserListener
import com.obleno.core.parser.XmlParserEvent

class AdSystemParser : VastParserListener {
    private var startColumn: Int? = null
    private val adSystem = AdSystem()

    override val encapsulatedValue: AdSystem
        get() = adSystem

    override fun onVastParserEvent(vastParser: VastParser, event: XmlParserEvent, route: String) {
        val parser = vastParser.parser
        when (event) {
            XmlParserEvent.START_TAG_EVENT -> {
                // This is kept until the closing tag, where it is passed with the current column
                // to obtainXmlString.
                startColumn = parser.columnNumber
                adSystem.version = parser.getAttributeValue(null, ATTRIBUTE_AD_SYSTEM_VERSION)
            }
            XmlParserEvent.TEXT_TAG_EVENT -> {
                adSystem.value = parser.text.trim()
            }
            XmlParserEvent.END_TAG_EVENT -> {
                when (parser.name) {
                    TAG_AD_SYSTEM -> adSystem.xmlString = VastParserListener.obtainXmlString(vastParser.xmlString, startColumn, parser.columnNumber)
                }
            }
            else -> {}
        }
    }

    companion object {
        const val TAG_AD_SYSTEM = "AdSystem"
        const val ATTRIBUTE_AD_SYSTEM_VERSION = "version"
    }
}
