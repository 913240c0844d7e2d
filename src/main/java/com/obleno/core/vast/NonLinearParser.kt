/*
 * Parses a NonLinear element into a NonLinear model and decides at its closing tag whether the
 * result is usable. Attributes are read on the start tag, and each child is dispatched by name on
 * NEXT_TAG_EVENT. AdParameters, StaticResource and NonLinearClickTracking are handed to their own
 * parsers under a route extended by NonLinear, and the other known children are read as strings.
 * On an InLine route the element needs a usable resource and integer width and height, otherwise
 * encapsulatedValue returns null. The raw XML span is stored either way.
 */
package com.obleno.core.vast

import com.ad.core.adFetcher.model.NonLinear
import com.ad.core.utils.common.extension.parseToDurationInDouble
import com.ad.core.utils.common.extension.toBooleanPermissive
import com.obleno.core.parser.VastParser
import com.obleno.core.parser.VastParserListener
import com.obleno.core.parser.XmlParserEvent

class NonLinearParser : VastParserListener {

    companion object {

        const val TAG_NON_LINEAR: String = "NonLinear"
        const val TAG_NON_LINEAR_CLICK_TRACKING: String = "NonLinearClickTracking"
        const val TAG_NON_LINEAR_CLICK_THROUGH: String = "NonLinearClickThrough"
        const val TAG_HTML_RESOURCE: String = "HTMLResource"
        const val TAG_I_FRAME_RESOURCE: String = "IFrameResource"
        const val ATTRIBUTE_ID: String = "id"
        const val ATTRIBUTE_WIDTH: String = "width"
        const val ATTRIBUTE_HEIGHT: String = "height"
        const val ATTRIBUTE_EXPANDED_WIDTH: String = "expandedWidth"
        const val ATTRIBUTE_EXPANDED_HEIGHT: String = "expandedHeight"
        const val ATTRIBUTE_SCALABLE: String = "scalable"
        const val ATTRIBUTE_MAINTAIN_ASPECT_RATIO: String = "maintainAspectRatio"
        const val ATTRIBUTE_API_FRAMEWORK: String = "apiFramework"
        const val ATTRIBUTE_MIN_SUGGESTED_DURATION: String = "minSuggestedDuration"
    }

    /**
     * Starts true and is only cleared by the InLine checks at the closing tag, so the getter
     * returns the model until then.
     */
    private var isValid = true
    private val nonLinear: NonLinear = NonLinear()
    private var startColumn: Int? = null

    override val encapsulatedValue: NonLinear?
        get() = if (isValid) nonLinear else null

    override fun onVastParserEvent(vastParser: VastParser, vastParserEvent: XmlParserEvent, route: String) {
        with(vastParser.parser) {
            when (vastParserEvent) {

                XmlParserEvent.START_TAG_EVENT -> {
                    startColumn = columnNumber

                    nonLinear.id = getAttributeValue(null, ATTRIBUTE_ID)
                    // Sizes become null when absent or not an integer; a null width or height
                    // later fails InLine validation, so width="300" height="auto" is rejected.
                    nonLinear.width = getAttributeValue(null, ATTRIBUTE_WIDTH)?.toIntOrNull()
                    nonLinear.height = getAttributeValue(null, ATTRIBUTE_HEIGHT)?.toIntOrNull()
                    nonLinear.expandedHeight = getAttributeValue(null, ATTRIBUTE_EXPANDED_HEIGHT)?.toIntOrNull()
                    nonLinear.expandedWidth = getAttributeValue(null, ATTRIBUTE_EXPANDED_WIDTH)?.toIntOrNull()
                    nonLinear.scalable = getAttributeValue(null, ATTRIBUTE_SCALABLE)?.toBooleanPermissive()
                    nonLinear.maintainAspectRatio = getAttributeValue(null, ATTRIBUTE_MAINTAIN_ASPECT_RATIO)?.toBooleanPermissive()
                    nonLinear.apiFramework = getAttributeValue(null, ATTRIBUTE_API_FRAMEWORK)
                    nonLinear.minSuggestedDuration = getAttributeValue(null, ATTRIBUTE_MIN_SUGGESTED_DURATION)?.parseToDurationInDouble()
                }

                XmlParserEvent.NEXT_TAG_EVENT -> {
                    val newRoute = VastParser.addTagToRoute(route, TAG_NON_LINEAR)

                    when (name) {

                        AdParametersParser.TAG_AD_PARAMETERS -> {
                            // Assigned, not appended, so the last AdParameters child replaces any
                            // earlier one.
                            nonLinear.adParameters = vastParser.parseElement(AdParametersParser::class.java, newRoute).encapsulatedValue
                        }

                        "StaticResource" -> {
                            vastParser.parseElement(StaticResourceParser::class.java, newRoute).encapsulatedValue?.let {
                                if (nonLinear.staticResources == null) {
                                    nonLinear.staticResources = ArrayList()
                                }
                                nonLinear.staticResources?.add(it)
                            }
                        }

                        TAG_I_FRAME_RESOURCE -> {
                            vastParser.parseStringElement()?.let {
                                // These lists are created only after a string is read, so they
                                // stay null when every read yields null, which the emptiness check
                                // below treats the same as empty.
                                if (nonLinear.iFrameResources == null) {
                                    nonLinear.iFrameResources = ArrayList()
                                }
                                nonLinear.iFrameResources?.add(it)
                            }
                        }

                        TAG_HTML_RESOURCE -> {
                            vastParser.parseStringElement()?.let {
                                if (nonLinear.htmlResources == null) {
                                    nonLinear.htmlResources = ArrayList()
                                }
                                nonLinear.htmlResources?.add(it)
                            }
                        }

                        TAG_NON_LINEAR_CLICK_THROUGH -> {
                            // A repeated NonLinearClickThrough overwrites the earlier value.
                            nonLinear.nonLinearClickThrough = vastParser.parseStringElement()
                        }

                        TAG_NON_LINEAR_CLICK_TRACKING -> {
                            // Null results from ClickTrackingParser are skipped and never create
                            // the list.
                            vastParser.parseElement(ClickTrackingParser::class.java, newRoute).encapsulatedValue?.let {
                                if (nonLinear.nonLinearClickTrackingList == null) {
                                    nonLinear.nonLinearClickTrackingList = ArrayList()
                                }
                                nonLinear.nonLinearClickTrackingList?.add(it)
                            }
                        }

                        else -> {
                            /* no-op */
                        }
                    }
                }

                XmlParserEvent.END_TAG_EVENT -> {
                    if (name == TAG_NON_LINEAR) {
                        // Substring test on the route, so validation runs for any route containing
                        // InLine and is skipped otherwise.
                        if (route.contains("InLine")) {
                            // The filter only decides validity: a StaticResource missing value or
                            // creativeType does not count, but the stored list keeps it. For
                            // example, one static resource with a null creativeType and no iFrame
                            // or HTML resources makes the element invalid.
                            val staticResources = nonLinear.staticResources?.filter { it.value != null && it.creativeType != null }
                            val nonStaticResource = nonLinear.iFrameResources
                            val nonHtmlResource = nonLinear.htmlResources

                            if (staticResources.isNullOrEmpty() && nonStaticResource.isNullOrEmpty() && nonHtmlResource.isNullOrEmpty()) {
                                isValid = false
                            }

                            // Width and height are checked separately from the resource test;
                            // either failure alone clears isValid.
                            if (nonLinear.width == null || nonLinear.height == null) {
                                isValid = false
                            }
                        }
                        // Stored even when isValid is false, though the getter then hides the
                        // model.
                        nonLinear.xmlString = VastParserListener.obtainXmlString(vastParser.xmlString, startColumn, columnNumber)
                    }
                }

                else -> {
                    /* no-op */
                }
            }
        }
    }
}
