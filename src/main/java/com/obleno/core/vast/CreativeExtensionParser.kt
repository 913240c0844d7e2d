/*
 * Collects one CreativeExtension element's type, its other attributes, its raw XML text and a
 * value taken from a list shared by every instance. The opening tag fills the model and records
 * its column. The closing tag assigns the next shared value and passes both recorded columns to
 * obtainXmlString. Events for any other tag name are ignored.
 */
package com.obleno.core.vast

import com.ad.core.adFetcher.model.CreativeExtension
import com.obleno.core.parser.VastParser
import com.obleno.core.parser.VastParserListener
import com.obleno.core.parser.XmlParserEvent

class CreativeExtensionParser : VastParserListener {

    /**
     * Filled in place by the events below; encapsulatedValue returns this same object every time
     * and never null.
     */
    internal val creativeExtension: CreativeExtension = CreativeExtension()

    private var startColumn: Int? = null

    override val encapsulatedValue: CreativeExtension?
        get() {
            return creativeExtension
        }

    override fun onVastParserEvent(
        vastParser: VastParser,
        vastParserEvent: XmlParserEvent,
        route: String
    ) {
        val parser = vastParser.parser

        when (vastParserEvent) {
            XmlParserEvent.START_TAG_EVENT -> {
                if (parser.name == TAG_CREATIVE_EXTENSION) {
                    // The opening tag's column is kept until the closing tag so that both ends can
                    // be handed to obtainXmlString.
                    startColumn = parser.columnNumber
                    for (i in 0 until parser.attributeCount) {
                        val attributeName = parser.getAttributeName(i)
                        if (attributeName == ATTRIBUTE_CREATIVE_EXTENSION_TYPE) {
                            // The type attribute goes to its own field, and every other attribute
                            // is kept by name in attributes.
                            creativeExtension.type = parser.getAttributeValue(i)
                        } else {
                            creativeExtension.attributes
                                .put(parser.getAttributeName(i), parser.getAttributeValue(i))
                        }
                    }
                }
            }

            XmlParserEvent.END_TAG_EVENT -> {
                if (parser.name == TAG_CREATIVE_EXTENSION) {
                    // Shared values are handed out one per closing tag, in order
                    if (valuesIndex < valuesList.size) {
                        creativeExtension.value = valuesList[valuesIndex]
                        valuesIndex++
                    }
                    creativeExtension.xmlString = VastParserListener.obtainXmlString(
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

        const val TAG_CREATIVE_EXTENSION = "CreativeExtension"

        const val ATTRIBUTE_CREATIVE_EXTENSION_TYPE = "type"

        internal val creativeExtensionRegex =
            Regex("<\\s*$TAG_CREATIVE_EXTENSION(\\s[^>]*)?>((?!</\\s*$TAG_CREATIVE_EXTENSION\\s*>).)*</\\s*$TAG_CREATIVE_EXTENSION\\s*>", RegexOption.DOT_MATCHES_ALL)

        /**
         * These are companion state, so every instance reads the same list and cursor. Values
         * match extensions only if the list holds them in document order. For example, two values
         * and three closing tags leave the third extension without a value.
         */
        internal val valuesList: MutableList<String> = ArrayList()

        internal var valuesIndex = 0
    }
}
