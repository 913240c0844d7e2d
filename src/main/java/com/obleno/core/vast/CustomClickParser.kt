/*
 * Fills one CustomClick model from its element. The start event supplies the id attribute and the
 * start column, and the trimmed text becomes the value. The XML string is captured once the
 * closing CustomClick tag arrives.
 */
package com.obleno.core.vast

import com.ad.core.adFetcher.model.CustomClick
import com.obleno.core.parser.VastParser
import com.obleno.core.parser.VastParserListener
import com.obleno.core.parser.XmlParserEvent

internal class CustomClickParser : VastParserListener {

    companion object {
        const val TAG_CUSTOM_CLICK = "CustomClick"

        const val ATTRIBUTE_ID = "id"
    }

    private var startColumn: Int? = null
    /**
     * Public so callers can read the model directly; it is the same object that encapsulatedValue
     * returns.
     */
    val customClick: CustomClick

    init {
        customClick = CustomClick()
    }

    override val encapsulatedValue: CustomClick
        get() = customClick

    override fun onVastParserEvent(vastParser: VastParser, event: XmlParserEvent, route: String) {

        val parser = vastParser.parser ?: return


        when (event) {

            XmlParserEvent.START_TAG_EVENT -> {
                startColumn = parser.columnNumber
                customClick.id = parser.getAttributeValue(null, ATTRIBUTE_ID)
            }
            XmlParserEvent.TEXT_TAG_EVENT -> {

                // Each text event overwrites the previous value, so only the last text chunk of
                // the element is kept, with surrounding whitespace removed.
                customClick.value = parser.text.trim()
            }
            XmlParserEvent.END_TAG_EVENT -> {
                when (parser.name) {
                    TAG_CUSTOM_CLICK -> customClick.xmlString =
                        VastParserListener.obtainXmlString(
                            vastParser.xmlString,
                            startColumn,
                            parser.columnNumber
                        )
                }
            }
            else -> {}
        }

    }
}
