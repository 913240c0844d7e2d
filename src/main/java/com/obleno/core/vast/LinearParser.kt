/*
 * Builds a Linear model from a Linear element and hands its children to dedicated listeners. The
 * start event records skipoffset and the start column. Each child tag then arrives as a next-tag
 * event and is routed by name; Duration, AdParameters and MediaFiles are read only when the route
 * contains InLine. The Icons and TrackingEvents wrappers only bump depth counters and create their
 * lists. At the closing Linear tag the model may be marked invalid, and its XML string is
 * captured.
 */
package com.obleno.core.vast

import com.ad.core.adFetcher.model.Linear
import com.ad.core.utils.common.extension.parseToDurationInDouble
import com.obleno.core.parser.VastParser
import com.obleno.core.parser.VastParserListener
import com.obleno.core.parser.XmlParserEvent

internal class LinearParser : VastParserListener {

    companion object {
        const val TAG_LINEAR = "Linear"
        const val TAG_TRACKING_EVENTS = "TrackingEvents"
        const val TAG_ICONS = "Icons"
        const val TAG_DURATION = "Duration"

        const val ATTRIBUTE_LINEAR_SKIP_OFFSET = "skipoffset"
    }

    private var startColumn: Int? = null
    // Nesting depth of <TrackingEvents> and <Icons>; their children are only read at depth 1
    private var trackingDepth: Int = 0
    private var iconDepth: Int = 0
    private val linear: Linear = Linear()
    /**
     * Cleared only at the closing Linear tag. While it is false, encapsulatedValue returns null
     * instead of the partly filled model.
     */
    private var isValid: Boolean = true

    override val encapsulatedValue: Linear?
        get() = if (isValid) linear else null

    override fun onVastParserEvent(vastParser: VastParser, event: XmlParserEvent, route: String) {

        val parser = vastParser.parser ?: return

        when (event) {
            XmlParserEvent.START_TAG_EVENT -> {

                if (TAG_LINEAR == parser.name) {
                    startColumn = parser.columnNumber
                    linear.skipoffset = parser.getAttributeValue(null, ATTRIBUTE_LINEAR_SKIP_OFFSET)
                }
            }
            XmlParserEvent.NEXT_TAG_EVENT -> {
                // Route handed to child parsers, built by adding Linear to the incoming route.
                val newRoute = VastParser.addTagToRoute(route, TAG_LINEAR)
                // Plain substring test, so any route containing InLine counts, wherever it
                // appears.
                val isInLine = route.contains("InLine")
                when (parser.name) {
                    "VideoClicks" -> {
                        vastParser.parseElement(VideoClicksParser::class.java, newRoute).let {
                            linear.videoClicks = it.videoClicks
                        }
                    }
                    TAG_DURATION -> {
                        if (isInLine) {
                            // When parseStringElement or parseToDurationInDouble yields null,
                            // duration falls back to 0.0.
                            linear.duration = vastParser.parseStringElement()?.parseToDurationInDouble()
                                ?: 0.0
                        }
                    }
                    "AdParameters" -> {
                        if (isInLine) {
                            vastParser.parseElement(AdParametersParser::class.java, newRoute)
                                .let { linear.adParameters = it.adParameters }
                        }
                    }
                    "MediaFiles" -> {
                        if (isInLine) {
                            vastParser.parseElement(MediaFilesParser::class.java, newRoute)
                                .let { linear.mediaFiles = it.encapsulatedValue }
                        }
                    }
                    "Icon" -> {
                        when (iconDepth) {
                            1 -> {
                                vastParser.parseElement(
                                    IconParser::class.java,
                                    VastParser.addTagToRoute(newRoute, TAG_ICONS)
                                ).vastIcon?.let { linear.icons?.add(it) }
                            }
                        }
                    }
                    TAG_ICONS -> {
                        iconDepth += 1
                        // Creates the list only the first time, so icons from several Icons
                        // wrappers in one Linear end up in the same list.
                        when (linear.icons) {
                            null -> {
                                linear.icons = ArrayList()
                            }
                        }
                    }
                    TAG_TRACKING_EVENTS -> {
                        this.trackingDepth += 1
                        when (linear.trackingEvents) {
                            null -> {
                                linear.trackingEvents = ArrayList()
                            }
                        }
                    }

                    TrackingParser.TAG_TRACKING -> {
                        // Tracking tags seen at depth 0 (outside TrackingEvents) or at depth 2 or
                        // more are skipped. For example, a Tracking inside a nested second
                        // TrackingEvents is at depth 2 and is ignored.
                        when (this.trackingDepth) {
                            1 -> {
                                vastParser.parseElement(
                                    TrackingParser::class.java,
                                    VastParser.addTagToRoute(newRoute, TAG_TRACKING_EVENTS)
                                ).tracking?.let { linear.trackingEvents?.add(it) }
                            }
                        }
                    }
                }

            }
            XmlParserEvent.END_TAG_EVENT -> {
                when (parser.name) {
                    TAG_LINEAR -> {
                        // An InLine Linear with no MediaFiles is dropped unless the parser accepts
                        // invalid payloads; a route without InLine never fails this check.
                        if (route.contains("InLine") && linear.mediaFiles == null && !vastParser.acceptInvalidPayload) {
                            isValid = false
                        }
                        linear.xmlString =
                            VastParserListener.obtainXmlString(
                                vastParser.xmlString,
                                startColumn,
                                parser.columnNumber
                            )
                    }
                    // Decrementing on each closing wrapper keeps the counters balanced with the
                    // increments made at next-tag events.
                    TAG_TRACKING_EVENTS -> this.trackingDepth -= 1
                    TAG_ICONS -> this.iconDepth -= 1
                }
            }
            else -> {}
        }
    }
}
