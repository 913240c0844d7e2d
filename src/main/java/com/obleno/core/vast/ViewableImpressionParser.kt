/*
 * Builds a ViewableImpression from its element. The opening tag gives the id attribute and the
 * start column. Each child element is read as a string and appended to the viewable, notViewable
 * or viewUndetermined list according to its tag name. The closing tag gives the element's XML.
 */
package com.obleno.core.vast

import com.ad.core.adFetcher.model.ViewableImpression
import com.obleno.core.parser.VastParser
import com.obleno.core.parser.VastParserListener
import com.obleno.core.parser.XmlParserEvent

class ViewableImpressionParser : VastParserListener {

    private val viewableImpression: ViewableImpression = ViewableImpression()

    /**
     * Kept from the opening tag so that obtainXmlString can be given both ends at the closing
     * ViewableImpression tag.
     */
    private var startColumn: Int? = null

    override val encapsulatedValue: ViewableImpression?
        get() {
            return viewableImpression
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
                viewableImpression.viewableImpressionId =
                    parser.getAttributeValue(null, ATTRIBUTE_VIEWABLE_IMPRESSION_ID)
            }

            XmlParserEvent.NEXT_TAG_EVENT -> {
                // Called for every child before its name is checked, so parseStringElement also
                // runs for children with other names, and their result is discarded. A null result
                // is stored as "", so each Viewable, NotViewable or ViewUndetermined element adds
                // exactly one entry; two Viewable children give two entries.
                val element = vastParser.parseStringElement() ?: ""

                when (parser.name) {
                    TAG_VIEWABLE -> viewableImpression.viewable.add(element)
                    TAG_NOT_VIEWABLE -> viewableImpression.notViewable.add(element)
                    TAG_VIEW_UNDETERMINED -> viewableImpression.viewUndetermined.add(element)
                }
            }

            XmlParserEvent.END_TAG_EVENT -> {
                if (parser.name == TAG_VIEWABLE_IMPRESSION) {
                    viewableImpression.xmlString = VastParserListener.obtainXmlString(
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

        const val TAG_VIEWABLE_IMPRESSION = "ViewableImpression"

        const val TAG_VIEWABLE = "Viewable"

        const val TAG_NOT_VIEWABLE = "NotViewable"

        const val TAG_VIEW_UNDETERMINED = "ViewUndetermined"

        const val ATTRIBUTE_VIEWABLE_IMPRESSION_ID = "id"
    }
}
