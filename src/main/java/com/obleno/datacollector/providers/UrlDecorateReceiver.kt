/*
 * Handles routed "urlDecorate" events by passing the payload's URI string, advertising ID and
 * tracking flag to the self-declared collector's makeCall. Other events are ignored.
 */
package com.obleno.datacollector.providers

import com.ad.core.router.PSP
import com.obleno.datacollector.DataCollectorManager

class UrlDecorateReceiver : PSP.ReceiverInterface {
    override fun onEventReceived(
        senderName: String,
        event: String,
        payload: Map<String, Any>
    ) {
        if (event == "urlDecorate") {
            val uriString = payload["uriString"] as? String
            val advertisingID = payload["advertisingID"] as? String
            // A missing or non-Boolean flag defaults to true. A missing URI skips the call, and so
            // does a null collector.
            val limitAdTrackingEnabled = payload["isLimitAdTrackingEnabled"] as? Boolean
                ?: true
            if (uriString != null) {
                DataCollectorManager.selfDeclaredCollector?.makeCall(
                    uriString,
                    advertisingID,
                    limitAdTrackingEnabled
                )
            }
        }
    }
}
