package com.obleno.core.vast

import com.ad.core.adFetcher.model.VastDataClassInterface
import com.obleno.core.parser.VastParser
import com.obleno.core.parser.VastParserListener
import com.obleno.core.parser.XmlParserEvent
import org.xmlpull.v1.XmlPullParser

/**
 * Parser of an element that holds only attributes and a text value.
 */
internal abstract class TextElementParser<T : VastDataClassInterface>(private val tag: String, val element: T) : VastParserListener {

    private var startColumn: Int? = null

    override val encapsulatedValue: T
        get() = element

    abstract fun readAttributes(parser: XmlPullParser)

    abstract fun readText(text: String)

    override fun onVastParserEvent(vastParser: VastParser, event: XmlParserEvent, route: String) {
        val parser = vastParser.parser
        when (event) {
            XmlParserEvent.START_TAG_EVENT -> {
                startColumn = parser.columnNumber
                readAttributes(parser)
            }
            XmlParserEvent.TEXT_TAG_EVENT -> readText(parser.text.trim())
            XmlParserEvent.END_TAG_EVENT -> {
                if (parser.name == tag) {
                    element.xmlString = VastParserListener.obtainXmlString(vastParser.xmlString, startColumn, parser.columnNumber)
                }
            }
            else -> {}
        }
    }
}
