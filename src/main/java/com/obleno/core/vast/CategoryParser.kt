/*
 * Fills one Category model from its element. The start event supplies the start column and the
 * authority attribute, each text event replaces the value with trimmed text, and only the closing
 * Category tag triggers capture of the XML string.
 */
package com.obleno.core.vast

import com.ad.core.adFetcher.model.Category
import com.obleno.core.parser.VastParser
import com.obleno.core.parser.VastParserListener
import com.obleno.core.parser.XmlParserEvent

internal class CategoryParser : VastParserListener {

    companion object {
        const val TAG_CATEGORY = "Category"

        const val ATTRIBUTE_CATEGORY_AUTHORITY = "authority"
    }

    private var startColumn: Int? = null
    private val category: Category

    init {
        category = Category()
    }

    /**
     * Returns the same Category instance on every call, whether or not any text event arrived.
     */
    override val encapsulatedValue: Category
        get() = category

    override fun onVastParserEvent(vastParser: VastParser, event: XmlParserEvent, route: String) {

        val parser = vastParser.parser ?: return

        when (event) {

            XmlParserEvent.START_TAG_EVENT -> {

                startColumn = parser.columnNumber
                category.authority = parser.getAttributeValue(null, ATTRIBUTE_CATEGORY_AUTHORITY)
            }
            XmlParserEvent.TEXT_TAG_EVENT -> {

                category.value = parser.text.trim()
            }
            XmlParserEvent.END_TAG_EVENT -> {

                when (parser.name) {
                    // End tags with other names are ignored, so only Category's own closing column
                    // is passed to obtainXmlString.
                    TAG_CATEGORY -> category.xmlString =VastParserListener.obtainXmlString(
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
