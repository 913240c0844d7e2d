package com.obleno.core.vast

import com.ad.core.adFetcher.model.Ad
import com.ad.core.adFetcher.model.VastContainer
import com.obleno.core.parser.VastParser
import com.obleno.core.parser.VastParserListener
import com.obleno.core.parser.XmlParserEvent

/**
 * Root of a VAST (or DAAST) document: its version, its ads and its error URLs.
 */
class VastRoot : VastParserListener {

    companion object {
        const val ATTRIBUTE_VERSION = "version"
        const val TAG_ERROR = "Error"
    }

    private val vastContainer = VastContainer()
    private var startColumn: Int? = null
    private var rootTag = ""

    override val encapsulatedValue: VastContainer
        get() = vastContainer

    override fun onVastParserEvent(vastParser: VastParser, event: XmlParserEvent, route: String) {
        val parser = vastParser.parser
        when (event) {
            XmlParserEvent.START_TAG_EVENT -> {
                startColumn = parser.columnNumber
                rootTag = parser.name
                vastContainer.version = parser.getAttributeValue(null, ATTRIBUTE_VERSION)
            }
            XmlParserEvent.NEXT_TAG_EVENT -> {
                val newRoute = VastParser.addTagToRoute(route, rootTag)
                when (parser.name) {
                    AdParser.TAG_AD -> {
                        vastParser.parseElement(AdParser::class.java, newRoute).encapsulatedValue?.let {
                            vastContainer.ads = (vastContainer.ads ?: listOf<Ad>()) + it
                        }
                    }
                    TAG_ERROR -> {
                        vastParser.parseStringElement()?.let {
                            vastContainer.errorList = (vastContainer.errorList ?: listOf<String>()) + it
                        }
                    }
                }
            }
            XmlParserEvent.END_TAG_EVENT -> {
                if (parser.depth == 1) {
                    vastContainer.xmlString = VastParserListener.obtainXmlString(vastParser.xmlString, startColumn, parser.columnNumber)
                }
            }
            else -> {}
        }
    }
}
