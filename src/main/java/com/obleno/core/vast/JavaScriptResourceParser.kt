/*
 * Fills one JavaScriptResource from its element. The opening tag gives apiFramework and
 * browserOptional, and text gives the trimmed script value. The closing JavaScriptResource tag
 * gives the element's XML, cut between the recorded start column and the closing column. The
 * getter always returns the same instance, filled in as events arrive.
 */
package com.obleno.core.vast

import com.ad.core.adFetcher.model.JavaScriptResource
import com.obleno.core.parser.VastParser
import com.obleno.core.parser.VastParserListener
import com.obleno.core.parser.XmlParserEvent

class JavaScriptResourceParser : VastParserListener {

    internal val javaScriptResource: JavaScriptResource = JavaScriptResource()

    private var startColumn: Int? = null

    override val encapsulatedValue: JavaScriptResource?
        get() {
            return javaScriptResource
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
                javaScriptResource.apiFramework = parser.getAttributeValue(null, ATTRIBUTE_API_FRAMEWORK)
                // Only the exact strings "true" and "false" change browserOptional; a missing
                // attribute or any other spelling, such as "TRUE", leaves the field as it was.
                when (parser.getAttributeValue(null, ATTRIBUTE_BROWSER_OPTIONAL)) {
                    "true" -> {
                        javaScriptResource.browserOptional = true
                    }

                    "false" -> {
                        javaScriptResource.browserOptional = false
                    }
                }
            }

            // Each text event overwrites value, so if the text arrives in several events only the
            // last one is kept.
            XmlParserEvent.TEXT_TAG_EVENT -> javaScriptResource.value = parser.text.trim()

            XmlParserEvent.END_TAG_EVENT -> {
                if (parser.name == TAG_JAVASCRIPT_RESOURCE) {
                    javaScriptResource.xmlString = VastParserListener.obtainXmlString(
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

        const val TAG_JAVASCRIPT_RESOURCE = "JavaScriptResource"

        const val ATTRIBUTE_API_FRAMEWORK = "apiFramework"

        const val ATTRIBUTE_BROWSER_OPTIONAL = "browserOptional"
    }
}
