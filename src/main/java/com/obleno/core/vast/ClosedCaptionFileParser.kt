/*
 * Fills one ClosedCaptionFile while VastParser.parseElement relays the element's events. The start
 * event stores the type and language attributes and the column, and each text event overwrites
 * value with trimmed text. The element's own end tag cuts its XML source out of the stripped
 * document string. Child tags get no parser of their own, so their text also lands in value.
 */
package com.obleno.core.vast

import com.ad.core.adFetcher.model.ClosedCaptionFile
import com.obleno.core.parser.VastParser
import com.obleno.core.parser.VastParserListener
import com.obleno.core.parser.XmlParserEvent
import com.obleno.core.parser.XmlSnippets

internal class ClosedCaptionFileParser : VastParserListener {

    companion object {

        const val TAG_CLOSED_CAPTION_FILE = "ClosedCaptionFile"

        const val ATTRIBUTE_CLOSED_CAPTION_FILE_TYPE = "type"
        const val ATTRIBUTE_CLOSED_CAPTION_FILE_LANGUAGE = "language"
    }

    private val closedCaptionFile = ClosedCaptionFile()
    /**
     * Column at the start tag; XmlSnippets looks back from it to the last '<' to find where the
     * element begins.
     */
    private var startColumn: Int? = null

    override val encapsulatedValue: ClosedCaptionFile
        get() = closedCaptionFile

    override fun onVastParserEvent(vastParser: VastParser,
                                   vastParserEvent: XmlParserEvent,
                                   route: String) {

        val parser = vastParser.parser

        when(vastParserEvent) {
            XmlParserEvent.START_TAG_EVENT -> {
                startColumn = parser.columnNumber
                // getAttributeValue gives null when the attribute is missing, and that null is
                // stored.
                parser.getAttributeValue(null, ATTRIBUTE_CLOSED_CAPTION_FILE_TYPE).let {
                    closedCaptionFile.type = it
                }
                parser.getAttributeValue(null, ATTRIBUTE_CLOSED_CAPTION_FILE_LANGUAGE).let {
                    closedCaptionFile.language = it
                }

            }

            XmlParserEvent.TEXT_TAG_EVENT -> {
                closedCaptionFile.value = parser.text.trim()
            }

            XmlParserEvent.END_TAG_EVENT -> {
                when(parser.name) {
                    TAG_CLOSED_CAPTION_FILE -> {
                        // Other names arriving here are closing tags of child elements, which are
                        // ignored.
                        closedCaptionFile.xmlString = XmlSnippets.obtainXmlString(vastParser.xmlString, startColumn, parser.columnNumber)
                    }
                    else -> Unit
                }
            }

            else -> Unit
        }
    }

}
