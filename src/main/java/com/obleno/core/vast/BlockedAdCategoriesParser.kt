/*
 * Builds one BlockedAdCategories model from a single element by reacting to the events VastParser
 * delivers. The start event records the start column and the authority attribute, and text events
 * store the trimmed content. The closing BlockedAdCategories tag stores the element's XML string.
 * The model is created once per listener, so each listener fills exactly one model.
 */
package com.obleno.core.vast

import com.ad.core.adFetcher.model.BlockedAdCategories
import com.obleno.core.parser.VastParser
import com.obleno.core.parser.VastParserListener
import com.obleno.core.parser.XmlParserEvent

internal class BlockedAdCategoriesParser : VastParserListener {


    companion object {
        const val TAG_BLOCKED_AD_CATEGORIES = "BlockedAdCategories"

        const val ATTRIBUTE_AUTHORITY = "authority"
    }

    /**
     * Holds the column seen at the start event. It stays null if no start event arrived before the
     * closing tag, and is passed as-is to obtainXmlString.
     */
    private var startColumn: Int? = null
    private val blockedAdCategories: BlockedAdCategories

    init {
        blockedAdCategories = BlockedAdCategories()
    }

    /**
     * Declared nullable, but it always returns the instance built in init, even when no text event
     * arrived.
     */
    override val encapsulatedValue: BlockedAdCategories?
        get() = blockedAdCategories

    override fun onVastParserEvent(vastParser: VastParser, event: XmlParserEvent, route: String) {

        val parser = vastParser.parser ?: return

        when (event) {
            XmlParserEvent.START_TAG_EVENT -> {

                startColumn = parser.columnNumber
                blockedAdCategories.authority =
                    parser.getAttributeValue(null, ATTRIBUTE_AUTHORITY)
            }
            XmlParserEvent.TEXT_TAG_EVENT -> {
                blockedAdCategories.value =
                    parser.text.trim()
            }

            XmlParserEvent.END_TAG_EVENT -> {

                when (parser.name) {
                    TAG_BLOCKED_AD_CATEGORIES -> {
                        blockedAdCategories.xmlString = VastParserListener.obtainXmlString(
                            vastParser.xmlString,
                            startColumn,
                            parser.columnNumber
                        )
                    }
                }
            }
            else -> {}
        }
    }
}
