/*
 * Builds a VideoClicks from its element by handing each child to a dedicated parser. ClickThrough
 * sets a single field, while ClickTracking and CustomClick entries are appended to lists. Child
 * parsers get the route extended with VideoClicks. At the closing VideoClicks tag, the element's
 * XML is taken from vastParser.xmlString between the opening and closing columns.
 */
package com.obleno.core.vast

import com.ad.core.adFetcher.model.VideoClicks
import com.obleno.core.parser.VastParser
import com.obleno.core.parser.VastParserListener
import com.obleno.core.parser.XmlParserEvent

internal class VideoClicksParser : VastParserListener {

    /**
     * Not private, so callers can read the result directly as well as through encapsulatedValue.
     */
    val videoClicks: VideoClicks = VideoClicks()

    private var startColumn: Int? = null

    override val encapsulatedValue: VideoClicks?
        get() {
            return videoClicks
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
            }

            XmlParserEvent.NEXT_TAG_EVENT -> {
                val traversedRoute = VastParser.addTagToRoute(route, TAG_VIDEO_CLICKS)
                when (parser.name) {
                    "ClickThrough" -> {
                        val clickThroughParser =
                            vastParser.parseElement(ClickThroughParser::class.java, traversedRoute)
                        videoClicks.clickThrough = clickThroughParser.clickThrough
                    }
                    "ClickTracking" -> {
                        val clickTrackingParser =
                            vastParser.parseElement(ClickTrackingParser::class.java, traversedRoute)
                        // A null result returns from the whole handler, so nothing is added and
                        // the list is not created. Each list stays null until its first non-null
                        // entry; two ClickTracking elements give a two-item list.
                        val clickTracking = clickTrackingParser.clickTracking ?: return
                        if (videoClicks.clickTrackingList == null) {
                            videoClicks.clickTrackingList = arrayListOf()
                        }
                        videoClicks.clickTrackingList?.add(clickTracking)
                    }
                    "CustomClick" -> {
                        val customClickParser =
                            vastParser.parseElement(CustomClickParser::class.java, traversedRoute)
                        // Same pattern as ClickTracking: a null result skips the element without
                        // creating customClicks.
                        val customClick = customClickParser.customClick ?: return
                        if (videoClicks.customClicks == null) {
                            videoClicks.customClicks = arrayListOf()
                        }
                        videoClicks.customClicks?.add(customClick)
                    }
                }
            }

            XmlParserEvent.END_TAG_EVENT -> {
                if (vastParser.parser.name == TAG_VIDEO_CLICKS) {
                    videoClicks.xmlString = VastParserListener.obtainXmlString(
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

        const val TAG_VIDEO_CLICKS = "VideoClicks"
    }
}
