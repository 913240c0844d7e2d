/*
 * Fills one Survey from its element: type comes from the opening tag's attribute, a trimmed value
 * from the text, and the element's XML from the closing Survey tag, using the start column kept in
 * startColumn.
 */
package com.obleno.core.vast

import com.ad.core.adFetcher.model.Survey
import com.obleno.core.parser.VastParser
import com.obleno.core.parser.VastParserListener
import com.obleno.core.parser.XmlParserEvent

class SurveyParser : VastParserListener {

    private val survey: Survey = Survey()

    /**
     * Set at the opening tag and read at the closing one; it stays null if no opening event
     * arrived.
     */
    private var startColumn: Int? = null

    override val encapsulatedValue: Survey?
        get() {
            return survey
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
                survey.type = parser.getAttributeValue(null, ATTRIBUTE_SURVEY_TYPE)
            }

            XmlParserEvent.TEXT_TAG_EVENT -> {
                // Each text event overwrites value, so only the last text read is kept, with
                // surrounding whitespace removed.
                survey.value = parser.text.trim()
            }

            XmlParserEvent.END_TAG_EVENT -> {
                if (parser.name == TAG_SURVEY) {
                    survey.xmlString = VastParserListener.obtainXmlString(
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

        const val TAG_SURVEY = "Survey"

        const val ATTRIBUTE_SURVEY_TYPE = "type"
    }
}
