/*
 * Collects a NonLinearAds element while VastParser.parseElement relays its events. Each NonLinear
 * child goes to NonLinearParser, and each Tracking inside TrackingEvents goes to TrackingParser,
 * both through nested parseElement calls that consume those subtrees. At its own closing tag it
 * checks validity for InLine routes and stores the element's XML source. The lists start null and
 * are created when the first matching child appears.
 */
package com.obleno.core.vast

import com.ad.core.adFetcher.model.NonLinearAds
import com.obleno.core.parser.VastParser
import com.obleno.core.parser.VastParserListener
import com.obleno.core.parser.XmlParserEvent
import com.obleno.core.parser.XmlSnippets

internal class NonLinearAdsParser : VastParserListener{


    companion object {
        const val TAG_NON_LINEAR_ADS = "NonLinearAds"
        const val TAG_TRACKING_EVENTS = "TrackingEvents"
    }

    private var startColumn: Int? = null
    /**
     * Counts open TrackingEvents elements seen here; Tracking is parsed only at depth 1, so
     * Tracking tags outside TrackingEvents or in nested ones are skipped.
     */
    private var trackingDepth = 0

    private val nonLinearAds = NonLinearAds()

    override val encapsulatedValue: NonLinearAds?
        get() = if (valid) nonLinearAds else null

    private var valid = true

    override fun onVastParserEvent(vastParser: VastParser,
                                   vastParserEvent: XmlParserEvent,
                                   route: String) {

        val parser = vastParser.parser

        when(vastParserEvent) {
            XmlParserEvent.START_TAG_EVENT -> {
                startColumn = parser.columnNumber
            }

            XmlParserEvent.NEXT_TAG_EVENT -> {
                // add element to list:
                val routeHelper = VastParser.Companion
                // For an incoming route R, NonLinear children get "R -> NonLinearAds" and Tracking
                // children get "R -> NonLinearAds -> TrackingEvents".
                val adRoute = routeHelper.addTagToRoute(route, TAG_NON_LINEAR_ADS)
                when (parser.name) {
                    "NonLinear" -> {
                        // A child whose parser yields null is dropped, and the list stays null
                        // until the first value arrives.
                        vastParser.parseElement(NonLinearParser::class.java, adRoute).encapsulatedValue?.let {
                            if (nonLinearAds.nonLinearList == null) nonLinearAds.nonLinearList = ArrayList()
                            nonLinearAds.nonLinearList?.add(it)
                        }
                    }

                    TAG_TRACKING_EVENTS -> {
                        trackingDepth++
                        if (nonLinearAds.trackingEvents == null) nonLinearAds.trackingEvents = ArrayList()
                    }

                    "Tracking" -> {
                        if (trackingDepth == 1) {
                            val trackingEvent = vastParser.parseElement(
                                TrackingParser::class.java,
                                routeHelper.addTagToRoute(adRoute, TAG_TRACKING_EVENTS)
                            )
                            trackingEvent.tracking?.let {
                                // trackingEvents exists here because depth 1 means a
                                // TrackingEvents start tag has been seen.
                                nonLinearAds.trackingEvents?.add(it)
                            }
                        }
                    }
                }
            }

            XmlParserEvent.END_TAG_EVENT -> {
                when(parser.name) {
                    TAG_NON_LINEAR_ADS -> {
                        // inline NonLinearAds without any NonLinear are invalid
                        if(route.contains("InLine"))
                        {
                            // Also true when the list was never created, as happens when no
                            // NonLinear child gave a value.
                            if(nonLinearAds.nonLinearList.isNullOrEmpty())
                            {
                                valid = false
                            }
                        }

                        nonLinearAds.xmlString = XmlSnippets.obtainXmlString(vastParser.xmlString, startColumn, parser.columnNumber)
                    }
                    // TrackingEvents closing tags reach this listener because their start tags
                    // were never handed to a nested parse.
                    TAG_TRACKING_EVENTS -> trackingDepth--
                }
            }

            else -> {}
        }
    }

}
