/*
 * Builds a CompanionVast from the parser events of one Companion element. The opening tag fills
 * the scalar attributes. Each child tag arriving as NEXT_TAG_EVENT is either handed to a nested
 * parser through parseElement or read as text through parseStringElement, and its result is
 * appended to a list on the model. A depth counter over TrackingEvents ensures that only Tracking
 * tags directly inside one are kept. When Companion closes, an inline companion with no usable
 * resource is marked invalid, which makes encapsulatedValue return null; the XML snippet is
 * recorded in both cases.
 */
package com.obleno.core.vast

import com.ad.core.adFetcher.model.CompanionVast
import com.ad.core.adFetcher.model.StaticResource
import com.obleno.core.parser.VastParser
import com.obleno.core.parser.VastParserListener
import com.obleno.core.parser.XmlParserEvent

class CompanionParser : VastParserListener {
    private val companion: CompanionVast = CompanionVast()
    /**
     * This starts true and is cleared only by the resource check on the closing Companion tag. It
     * is never set back to true.
     */
    private var valid: Boolean = true
    private var startColumn: Int? = null
    /**
     * This goes up on each opening TrackingEvents and down on each closing one. A Tracking child
     * is parsed only while it is exactly 1.
     */
    private var trackingEventDepth: Int = 0

    override val encapsulatedValue: CompanionVast?
        get() = if (valid) companion else null

    override fun onVastParserEvent(vastParser: VastParser, event: XmlParserEvent, route: String) {
        val parser = vastParser.parser
        when (event) {
            XmlParserEvent.START_TAG_EVENT -> {
                startColumn = parser.columnNumber
                // get attributes
                companion.id = parser.getAttributeValue(null, ATTRIBUTE_ID)
                // A missing or non-numeric attribute becomes null instead of failing: "300" gives
                // 300, while "300px" gives null. The five size attributes below behave the same
                // way.
                companion.width = parser.getAttributeValue(null, ATTRIBUTE_WIDTH)?.toIntOrNull()
                companion.height = parser.getAttributeValue(null, ATTRIBUTE_HEIGHT)?.toIntOrNull()
                companion.expandedHeight = parser.getAttributeValue(null, ATTRIBUTE_EXPANDED_HEIGHT)?.toIntOrNull()
                companion.expandedWidth = parser.getAttributeValue(null, ATTRIBUTE_EXPANDED_WIDTH)?.toIntOrNull()
                companion.assetHeight = parser.getAttributeValue(null, ATTRIBUTE_ASSET_HEIGHT)?.toIntOrNull()
                companion.assetWidth = parser.getAttributeValue(null, ATTRIBUTE_ASSET_WIDTH)?.toIntOrNull()
                companion.apiFramework = parser.getAttributeValue(null, ATTRIBUTE_API_FRAMEWORK)
                companion.adSlotId = parser.getAttributeValue(null, ATTRIBUTE_AD_SLOT_ID)
                // The attribute is parsed as a BigDecimal, so "1.5" keeps its exact value, and
                // unparsable text yields null.
                companion.pxRatio = parser.getAttributeValue(null, ATTRIBUTE_PX_RATIO)?.toBigDecimalOrNull()
                // An absent renderingMode is stored as "default", so this field is never null
                // after the opening tag.
                companion.renderingMode = parser.getAttributeValue(null, ATTRIBUTE_RENDERING_MODE) ?: "default"
            }
            XmlParserEvent.NEXT_TAG_EVENT -> {
                val tagName = parser.name
                val localRoute = VastParser.addTagToRoute(route, "NonLinear")
                when (tagName) {
                    "AdParameters" -> {
                        val adParametersParser = vastParser.parseElement(AdParametersParser::class.java, localRoute)
                        companion.adParameters = adParametersParser.encapsulatedValue
                    }
                    TAG_I_FRAME_RESOURCE -> {
                        val value = vastParser.parseStringElement()
                        if (value != null) {
                            // Lists are created lazily, so a companion with no IFrameResource
                            // keeps a null list, not an empty one. Null text values are skipped.
                            if (companion.iFrameResources == null) companion.iFrameResources = mutableListOf()
                            companion.iFrameResources?.add(value)
                        }
                    }
                    TAG_COMPANION_CLICK_THROUGH -> {
                        companion.companionClickThrough = vastParser.parseStringElement()
                    }
                    TAG_TRACKING_EVENTS -> {
                        trackingEventDepth++
                        if(companion.trackingEvents == null) {
                            // Unlike the resource lists, this list is created as soon as
                            // TrackingEvents opens. A TrackingEvents element with no Tracking
                            // children therefore leaves an empty list.
                            companion.trackingEvents = mutableListOf()
                        }
                    }
                    StaticResourceParser.TAG_STATIC_RESOURCE -> {
                        val staticResource = vastParser.parseElement(StaticResourceParser::class.java, localRoute).encapsulatedValue
                        staticResource?.let {
                            if (companion.staticResources == null) companion.staticResources = mutableListOf()
                            companion.staticResources?.add(it)
                        }
                    }
                    TAG_ALT_TEXT -> {
                        companion.altText = vastParser.parseStringElement()
                    }
                    "Tracking" -> {
                        // Tracking at depth 0 (outside any TrackingEvents) or at depth 2 (inside a
                        // nested TrackingEvents) is ignored. Accepted entries are parsed with the
                        // route extended by TrackingEvents.
                        if(trackingEventDepth == 1) {
                            val tracking = vastParser.parseElement(TrackingParser::class.java, VastParser.addTagToRoute(localRoute, TAG_TRACKING_EVENTS)).encapsulatedValue
                            if (tracking != null) {
                                companion.trackingEvents?.add(tracking)
                            }
                        }
                    }
                    TAG_COMPANION_CLICK_TRACKING -> {
                        val clickTracking = vastParser.parseElement(ClickTrackingParser::class.java, localRoute).encapsulatedValue
                        if (clickTracking != null) {
                            // Null results from the click tracking parser are dropped, and the
                            // list is created only once an entry is kept.
                            if (companion.companionClickTracking == null) companion.companionClickTracking = mutableListOf()
                            companion.companionClickTracking?.add(clickTracking)
                        }
                    }
                    TAG_HTML_RESOURCE -> {
                        val htmlResource = vastParser.parseStringElement()
                        if (htmlResource != null) {
                            if (companion.htmlResources == null) companion.htmlResources = mutableListOf()
                            companion.htmlResources?.add(htmlResource)
                        }
                    }
                }
            }
            XmlParserEvent.END_TAG_EVENT -> {
                val tagName = parser.name
                when (tagName) {
                    TAG_TRACKING_EVENTS -> {
                        // This keeps the counter balanced with the increment on the opening tag,
                        // so later Tracking siblings are judged at the right depth.
                        trackingEventDepth--
                    }
                    TAG_COMPANION -> {
                        // an inline companion without any usable resource is dropped
                        if (route.contains("InLine")) {
                            // A static resource counts only if it has both text and a
                            // creativeType. This filtered copy is used only for the check, and
                            // companion.staticResources keeps every entry.
                            val staticResources = companion.staticResources?.filter { staticResource ->
                                staticResource.value != null && staticResource.creativeType != null
                            }
                            val iFrameResources = companion.iFrameResources
                            val htmlResources = companion.htmlResources
                            // Example: one StaticResource without a creativeType and no IFrame or
                            // HTML resources leaves all three empty. valid then becomes false, and
                            // encapsulatedValue returns null.
                            if ((staticResources.isNullOrEmpty() && iFrameResources.isNullOrEmpty() && htmlResources.isNullOrEmpty())) {
                                valid = false
                            }
                        }
                        // This is recorded even for an invalidated companion, using the column
                        // saved at the opening tag.
                        companion.xmlString = VastParserListener.obtainXmlString(vastParser.xmlString, startColumn, parser.columnNumber)
                    }
                }
            }
            else -> {}
        }
    }

    companion object {
        const val TAG_COMPANION = "Companion"
        const val ATTRIBUTE_ID = "id"
        const val ATTRIBUTE_WIDTH = "width"
        const val ATTRIBUTE_HEIGHT = "height"
        const val ATTRIBUTE_PX_RATIO = "pxratio"
        const val ATTRIBUTE_EXPANDED_HEIGHT = "expandedHeight"
        const val ATTRIBUTE_EXPANDED_WIDTH = "expandedWidth"
        const val ATTRIBUTE_RENDERING_MODE = "renderingMode"
        const val ATTRIBUTE_ASSET_HEIGHT = "assetHeight"
        const val ATTRIBUTE_ASSET_WIDTH = "assetWidth"
        const val ATTRIBUTE_API_FRAMEWORK = "apiFramework"
        const val ATTRIBUTE_AD_SLOT_ID = "adSlotId"

        const val TAG_COMPANION_CLICK_THROUGH = "CompanionClickThrough"
        const val TAG_COMPANION_CLICK_TRACKING = "CompanionClickTracking"
        const val TAG_TRACKING_EVENTS = "TrackingEvents"
        const val TAG_HTML_RESOURCE = "HTMLResource"
        const val TAG_ALT_TEXT = "AltText"
        const val TAG_I_FRAME_RESOURCE = "IFrameResource"
    }
}
