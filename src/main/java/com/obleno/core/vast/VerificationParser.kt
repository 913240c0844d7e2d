/*
 * Builds a Verification model from the events of one Verification element. The opening tag gives
 * the vendor and the start column. Child tags arriving as NEXT_TAG_EVENT are handed to nested
 * parsers for ExecutableResource, JavaScriptResource and Tracking, or read as text for
 * VerificationParameters. Results are appended to lists that are created on first use. A depth
 * counter over TrackingEvents decides which Tracking tags are kept, and the closing Verification
 * tag records the XML snippet.
 */
package com.obleno.core.vast

import com.ad.core.adFetcher.model.Verification
import com.obleno.core.parser.VastParser
import com.obleno.core.parser.VastParserListener
import com.obleno.core.parser.XmlParserEvent

class VerificationParser : VastParserListener {
    /**
     * This field is public and is also returned by encapsulatedValue. Both give the same instance,
     * which is never null.
     */
    val verification: Verification = Verification()
    private var startColumn: Int? = null
    private var trackingEventDepth: Int = 0

    override val encapsulatedValue: Verification
        get() = verification

    override fun onVastParserEvent(vastParser: VastParser, event: XmlParserEvent, route: String) {
        val parser = vastParser.parser
        when (event) {
            XmlParserEvent.START_TAG_EVENT -> {
                startColumn = parser.columnNumber
                val vendor = parser.getAttributeValue(null, "vendor")
                // A missing vendor leaves the model's existing value in place instead of writing
                // null.
                vendor?.let { verification.vendor = vendor }
            }
            XmlParserEvent.NEXT_TAG_EVENT -> {
                val localRoute = VastParser.addTagToRoute(route, VerificationParser.TAG_VERIFICATION)
                when (parser.name) {
                    TAG_TRACKING_EVENTS -> {
                        // This counts open TrackingEvents. The list is created here even if no
                        // Tracking follows, so an empty TrackingEvents yields an empty list.
                        trackingEventDepth++
                        if (verification.trackingEvents == null) {
                            verification.trackingEvents = mutableListOf()
                        }
                    }
                    "ExecutableResource" -> {
                        vastParser.parseElement(ExecutableResourceParser::class.java, localRoute).encapsulatedValue?.let {
                            if (verification.executableResources == null) verification.executableResources = mutableListOf()
                            verification.executableResources?.add(it)
                        }
                    }
                    "Tracking" -> {
                        // Only Tracking directly inside one TrackingEvents (depth 1) is parsed; at
                        // depth 0 or 2 it is skipped.
                        if (trackingEventDepth == 1) {
                            val tracking = vastParser.parseElement(
                                TrackingVerificationParser::class.java,
                                VastParser.addTagToRoute(localRoute, VerificationParser.TAG_TRACKING_EVENTS)
                            ).encapsulatedValue
                            if (tracking != null) {
                                verification.trackingEvents?.add(tracking)
                            }
                        }
                    }
                    "JavaScriptResource" -> {
                        vastParser.parseElement(JavaScriptResourceParser::class.java, localRoute).encapsulatedValue?.let {
                            if (verification.javaScriptResources == null) verification.javaScriptResources = mutableListOf()
                            verification.javaScriptResources?.add(it)
                        }
                    }
                    TAG_VERIFICATION_PARAMETERS -> {
                        // An element with no text is stored as an empty string, so this field is
                        // not left null once the tag appears.
                        verification.verificationParameters = vastParser.parseStringElement() ?: ""
                    }
                }
            }
            XmlParserEvent.END_TAG_EVENT -> {
                when (parser.name) {
                    TAG_TRACKING_EVENTS -> {
                        // This balances the increment above, so later Tracking siblings are judged
                        // at the right depth.
                        trackingEventDepth--
                    }
                    // The column saved at the opening tag is paired with the current one. If no
                    // opening tag was seen, null is passed.
                    TAG_VERIFICATION -> verification.xmlString = VastParserListener.obtainXmlString(vastParser.xmlString, startColumn, parser.columnNumber)
                }
            }
            else -> {}
        }
    }

    companion object {
        const val TAG_VERIFICATION = "Verification"
        const val TAG_TRACKING_EVENTS = "TrackingEvents"
        const val TAG_VERIFICATION_PARAMETERS = "VerificationParameters"
    }
}
