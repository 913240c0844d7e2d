/*
 * Fills one AdParameters object as VastParser streams events to it. The start tag records the
 * column and the xmlEncoded flag, text events set the trimmed value, and the closing AdParameters
 * tag stores the element's XML through obtainXmlString.
 */
package com.obleno.core.vast

import com.ad.core.adFetcher.model.AdParameters
import com.ad.core.utils.common.extension.toBooleanPermissive
import com.obleno.core.parser.VastParser
import com.obleno.core.parser.VastParserListener
import com.obleno.core.parser.XmlParserEvent

class AdParametersParser : VastParserListener {

    companion object {

        const val TAG_AD_PARAMETERS: String = "AdParameters"
        const val ATTRIBUTE_XML_ENCODED: String = "xmlEncoded"
    }

    /**
     * Public, and returned as-is by encapsulatedValue, which has no validity check here and never
     * yields null.
     */
    val adParameters: AdParameters = AdParameters()
    private var startColumn: Int? = null

    override val encapsulatedValue: AdParameters
        get() = adParameters

     override fun onVastParserEvent(vastParser: VastParser, vastParserEvent: XmlParserEvent, route: String) {
        with(vastParser.parser) {
            when (vastParserEvent) {

                XmlParserEvent.START_TAG_EVENT -> {
                    startColumn = columnNumber
                    // If the attribute is absent, xmlEncoded keeps whatever the AdParameters
                    // constructor gave it.
                    getAttributeValue(null, ATTRIBUTE_XML_ENCODED)?.let {
                        adParameters.xmlEncoded = it.toBooleanPermissive()
                    }
                }

                XmlParserEvent.TEXT_TAG_EVENT -> {
                    // Each text event overwrites value, so only the last trimmed text chunk is
                    // kept.
                    adParameters.value = text.trim()
                }

                XmlParserEvent.END_TAG_EVENT -> {
                    if (name == TAG_AD_PARAMETERS) {
                        adParameters.xmlString = VastParserListener.obtainXmlString(vastParser.xmlString, startColumn, columnNumber)
                    }
                }

                else -> {
                    /* no-op */
                }
            }
        }
    }
}
