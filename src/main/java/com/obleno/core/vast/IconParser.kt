/*
 * Maps an Icon element onto a VastIcon. Attributes are read on the start tag, child elements are
 * dispatched by name on each NEXT_TAG_EVENT, and the closing Icon tag stores the raw XML span
 * through obtainXmlString. StaticResource and IconClicks go to their own parsers with the route
 * extended by Icon. IFrameResource, HTMLResource and IconViewTracking are read as plain strings
 * through parseStringElement. No validation is done, so encapsulatedValue always returns the icon,
 * however sparse.
 */
package com.obleno.core.vast

import com.ad.core.adFetcher.model.VastIcon
import com.ad.core.utils.common.extension.parseToDurationInDouble
import com.obleno.core.parser.VastParser
import com.obleno.core.parser.VastParserListener
import com.obleno.core.parser.XmlParserEvent

class IconParser : VastParserListener {

    companion object {

        const val TAG_ICON: String = "Icon"
        const val TAG_IFRAME_RESOURCE: String = "IFrameResource"
        const val TAG_ICON_VIEW_TRACKING: String = "IconViewTracking"
        const val TAG_HTML_RESOURCE: String = "HTMLResource"

        const val ATTRIBUTE_PROGRAM: String = "program"
        const val ATTRIBUTE_HEIGHT: String = "height"
        const val ATTRIBUTE_WIDTH: String = "width"
        const val ATTRIBUTE_XPOSITION: String = "xPosition"
        const val ATTRIBUTE_YPOSITION: String = "yPosition"
        const val ATTRIBUTE_OFFSET: String = "offset"
        const val ATTRIBUTE_DURATION: String = "duration"
        const val ATTRIBUTE_PX_RATIO: String = "pxratio"
        const val ATTRIBUTE_API_FRAMEWORK: String = "apiFramework"
    }

    /**
     * Public field and the same instance encapsulatedValue returns, so callers see one object
     * either way.
     */
    val vastIcon: VastIcon = VastIcon()
    private var startColumn: Int? = null

    override val encapsulatedValue: VastIcon
        get() = vastIcon

    override fun onVastParserEvent(vastParser: VastParser, vastParserEvent: XmlParserEvent, route: String) {
        with(vastParser.parser) {
            when (vastParserEvent) {
                XmlParserEvent.START_TAG_EVENT -> {
                    startColumn = columnNumber
                    vastIcon.program = getAttributeValue(null, ATTRIBUTE_PROGRAM)
                    // toIntOrNull turns a missing or non-integer value into null; for example "36"
                    // gives 36 but "36px" gives null.
                    vastIcon.height = getAttributeValue(null, ATTRIBUTE_HEIGHT)?.toIntOrNull()
                    vastIcon.width = getAttributeValue(null, ATTRIBUTE_WIDTH)?.toIntOrNull()
                    // Positions and offset are stored unparsed as strings, unlike the numeric
                    // sizes above.
                    vastIcon.xPosition = getAttributeValue(null, ATTRIBUTE_XPOSITION)
                    vastIcon.yPosition = getAttributeValue(null, ATTRIBUTE_YPOSITION)
                    vastIcon.duration = getAttributeValue(null, ATTRIBUTE_DURATION)?.parseToDurationInDouble()
                    vastIcon.offset = getAttributeValue(null, ATTRIBUTE_OFFSET)
                    vastIcon.apiFramework = getAttributeValue(null, ATTRIBUTE_API_FRAMEWORK)
                    // toBigDecimalOrNull keeps decimal ratios such as "1.5" exact and yields null
                    // for malformed text.
                    vastIcon.pxratio = getAttributeValue(null, ATTRIBUTE_PX_RATIO)?.toBigDecimalOrNull()
                }

                XmlParserEvent.NEXT_TAG_EVENT -> {
                    val newRoute = VastParser.addTagToRoute(route, TAG_ICON)

                    when (name) {

                        "StaticResource" -> {
                            // A null result from StaticResourceParser is dropped, and the list is
                            // only created once a resource is accepted.
                            vastParser.parseElement(StaticResourceParser::class.java, newRoute).encapsulatedValue?.let {
                                if (vastIcon.staticResources == null) {
                                    vastIcon.staticResources = ArrayList()
                                }
                                vastIcon.staticResources?.add(it)
                            }
                        }

                        TAG_IFRAME_RESOURCE -> {
                            // Unlike StaticResource, the list is created before reading, so an
                            // IFrameResource that yields null still leaves an empty non-null list;
                            // the same holds for HTMLResource and IconViewTracking below.
                            if (vastIcon.iFrameResources == null) {
                                vastIcon.iFrameResources = ArrayList()
                            }
                            vastParser.parseStringElement()?.let {
                                vastIcon.iFrameResources?.add(it)
                            }
                        }

                        TAG_HTML_RESOURCE -> {
                            if (vastIcon.htmlResources == null) {
                                vastIcon.htmlResources = ArrayList()
                            }
                            vastParser.parseStringElement()?.let {
                                vastIcon.htmlResources?.add(it)
                            }
                        }

                        TAG_ICON_VIEW_TRACKING -> {
                            if (vastIcon.iconViewTrackingList == null) {
                                vastIcon.iconViewTrackingList = ArrayList()
                            }
                            vastParser.parseStringElement()?.let {
                                vastIcon.iconViewTrackingList?.add(it)
                            }
                        }

                        "IconClicks" -> {
                            // Assigned rather than accumulated, so a second IconClicks element
                            // replaces the first.
                            vastIcon.iconClicks = vastParser.parseElement(IconClicksParser::class.java, newRoute).encapsulatedValue
                        }

                        else -> {
                            /* no-op */
                        }
                    }
                }

                XmlParserEvent.END_TAG_EVENT -> {
                    // The name check ignores any other end tag passed to this listener.
                    if (name == TAG_ICON) {
                        vastIcon.xmlString = VastParserListener.obtainXmlString(vastParser.xmlString, startColumn, columnNumber)
                    }
                }

                else -> {
                    /* no-op */
                }
            }
        }
    }
}
