package com.obleno.core.vast

import com.ad.core.adFetcher.model.Pricing
import com.obleno.core.parser.VastParser
import com.obleno.core.parser.XmlParserEvent

/**
 * Unlike the Ad and InLine parsers, this one never reports invalid. Pricing is always returned.
 */
class PricingParser : com.obleno.core.parser.VastParserListener {

    override val encapsulatedValue: Pricing
        get() = pricing

    var startColumn: Int? = null

    val pricing = Pricing()

    companion object {
        const val TAG_PRICING = "Pricing"
        const val ATTRIBUTE_PRICING_MODEL = "model"
        const val ATTRIBUTE_PRICING_CURRENCY = "currency"
    }

    override fun onVastParserEvent(vastParser: VastParser, vastParserEvent: XmlParserEvent, route: String) {
        val parser = vastParser.parser
        when (vastParserEvent) {
            XmlParserEvent.START_TAG_EVENT -> {
                // Set the column on which this parser is being executed to allow later to create the xml string representative for this parser
                startColumn = parser.columnNumber
                // Get Model
                pricing.model = parser.getAttributeValue(null, ATTRIBUTE_PRICING_MODEL)
                // Get Currency
                pricing.currency = parser.getAttributeValue(null, ATTRIBUTE_PRICING_CURRENCY)
            }
            XmlParserEvent.TEXT_TAG_EVENT -> {
                // Text that is not a number, including empty text, gives a null value. For
                // example, " 12.50 " becomes 12.50. If the text arrives in several events, the
                // last one wins.
                pricing.value = parser.text.trim().toBigDecimalOrNull()
            }
            XmlParserEvent.END_TAG_EVENT -> {
                // The xmlString is built only when Pricing itself closes, not when a nested tag
                // closes.
                if (parser.name ==
                    TAG_PRICING) {
                    // Build the xmlString based on the column indexes referenced before
                    pricing.xmlString =
                        com.obleno.core.parser.VastParserListener.obtainXmlString(vastParser.xmlString, startColumn, parser.columnNumber)
                }
            }
            else -> {
            }
        }
    }
}
