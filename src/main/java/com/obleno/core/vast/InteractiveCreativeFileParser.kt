/*
 * Collects one InteractiveCreativeFile element into its model from VastParser events. The opening
 * tag gives the type, apiFramework and optional variableDuration attributes plus the start column.
 * The text gives the trimmed value, and the closing tag of the same name gives the XML snippet.
 * encapsulatedValue always returns the same instance and is never null.
 */
package com.obleno.core.vast

import com.ad.core.adFetcher.model.InteractiveCreativeFile
import com.ad.core.utils.common.extension.toBooleanPermissive
import com.obleno.core.parser.VastParser
import com.obleno.core.parser.VastParserListener
import com.obleno.core.parser.XmlParserEvent

class InteractiveCreativeFileParser : VastParserListener {
    private var startColumn: Int? = null
    private val interactiveCreativeFile = InteractiveCreativeFile()

    override val encapsulatedValue: InteractiveCreativeFile
        get() = interactiveCreativeFile

    override fun onVastParserEvent(vastParser: VastParser, event: XmlParserEvent, route: String) {
        val parser = vastParser.parser
        when (event) {
            XmlParserEvent.START_TAG_EVENT -> {
                // This is saved until the closing InteractiveCreativeFile tag, where it is passed
                // with the current column to obtainXmlString. If an END_TAG arrives with no
                // START_TAG before it, null is passed.
                startColumn = parser.columnNumber
                interactiveCreativeFile.type = parser.getAttributeValue(null, ATTRIBUTE_INTERACTIVE_CREATIVE_FILE_TYPE)
                interactiveCreativeFile.apiFramework = parser.getAttributeValue(null, ATTRIBUTE_INTERACTIVE_CREATIVE_FILE_API_FRAMEWORK)
                val variableDuration = parser.getAttributeValue(null, ATTRIBUTE_INTERACTIVE_CREATIVE_FILE_VARIABLE_DURATION)
                // Only an explicit attribute changes variableDuration. When the attribute is
                // absent, the model's own default is left untouched.
                variableDuration?.let {
                    interactiveCreativeFile.variableDuration = it.toBooleanPermissive()
                }
            }
            XmlParserEvent.TEXT_TAG_EVENT -> {
                // Whitespace and line breaks around the element's text are removed before it is
                // stored.
                interactiveCreativeFile.value = parser.text.trim()
            }
            XmlParserEvent.END_TAG_EVENT -> {
                when (parser.name) {
                    TAG_INTERACTIVE_CREATIVE_FILE -> interactiveCreativeFile.xmlString = VastParserListener.obtainXmlString(vastParser.xmlString, startColumn, parser.columnNumber)
                }
            }
            else -> {}
        }
    }

    companion object {
        const val TAG_INTERACTIVE_CREATIVE_FILE = "InteractiveCreativeFile"
        const val ATTRIBUTE_INTERACTIVE_CREATIVE_FILE_TYPE = "type"
        const val ATTRIBUTE_INTERACTIVE_CREATIVE_FILE_API_FRAMEWORK = "apiFramework"
        const val ATTRIBUTE_INTERACTIVE_CREATIVE_FILE_VARIABLE_DURATION = "variableDuration"
    }
}
