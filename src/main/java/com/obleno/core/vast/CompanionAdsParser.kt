/*
 * Builds a CompanionAds object by handing each Companion child to CompanionParser and collecting
 * the non-null results. The start tag records the column and the raw required attribute. The
 * closing tag runs a validity check and captures the element's XML through obtainXmlString. On a
 * route containing InLine with no companion collected, encapsulatedValue yields null; on other
 * routes an empty element is still returned.
 */
package com.obleno.core.vast

import com.ad.core.adFetcher.model.CompanionAds
import com.obleno.core.parser.VastParser
import com.obleno.core.parser.VastParserListener
import com.obleno.core.parser.XmlParserEvent

class CompanionAdsParser : VastParserListener {

    companion object {

        const val TAG_COMPANION_ADS: String = "CompanionAds"
        const val ATTRIBUTE_REQUIRED: String = "required"
    }

    private val companionAds: CompanionAds = CompanionAds()
    private var startColumn: Int? = null
    /**
     * Only ever flips from true to false, at the closing tag; once false, encapsulatedValue
     * returns null even though companionAds stays filled.
     */
    private var isValid: Boolean = true

    override val encapsulatedValue: CompanionAds?
        get() = if (isValid) companionAds else null

    override fun onVastParserEvent(vastParser: VastParser, vastParserEvent: XmlParserEvent, route: String) {
        with(vastParser.parser) {
            when (vastParserEvent) {
                XmlParserEvent.START_TAG_EVENT -> {
                    startColumn = columnNumber
                    companionAds.required = getAttributeValue(null, ATTRIBUTE_REQUIRED)
                }

                XmlParserEvent.NEXT_TAG_EVENT -> {
                    // Children receive the route extended with this element's tag.
                    val newRoute = VastParser.addTagToRoute(route, TAG_COMPANION_ADS)
                    if (name == "Companion") {
                        val companion = vastParser.parseElement(CompanionParser::class.java, newRoute).encapsulatedValue
                        companion?.let {
                            // The list is created lazily, so it stays null when every Companion
                            // parse returned null.
                            if (companionAds.companionList == null) {
                                companionAds.companionList = ArrayList()
                            }
                            companionAds.companionList?.add(it)
                        }
                    }
                }

                XmlParserEvent.END_TAG_EVENT -> {
                    if (name == TAG_COMPANION_ADS) {
                        // Plain substring match on the route string, so any route containing
                        // InLine anywhere triggers the check.
                        if (route.contains("InLine")) {
                            val companionList = companionAds.companionList

                            if (companionList.isNullOrEmpty()) {
                                isValid = false
                            }
                        }
                        companionAds.xmlString = VastParserListener.obtainXmlString(vastParser.xmlString, startColumn, columnNumber)
                    }
                }

                else -> {
                    /* no-op */
                }
            }
        }
    }
}
