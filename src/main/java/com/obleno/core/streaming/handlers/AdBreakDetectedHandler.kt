/*
 * Handles a detected ad break. For a positive duration it reports the break, using the handler's
 * start time as the detection timestamp, and records the ad id as current. For ads with a
 * companion it also marks the ad and requests companion content. That request takes GDPR and
 * listener-id query values from the manager's latest stream URI and sends its result to a
 * CompanionDetectedCallback.
 */
package com.obleno.core.streaming.handlers

import com.ad.core.module.AdBaseManagerForModules
import com.obleno.core.OblenoCoreManager
import com.obleno.core.model.AdDetails
import com.obleno.core.streaming.OblenoAdStreamManager
import com.obleno.core.url.OblenoParameter

internal class AdBreakDetectedHandler(private val manager: OblenoAdStreamManager, private val startTime: Long): (AdDetails) -> Unit {
    override fun invoke(details: AdDetails) {
        // duration must be > 0.0
        if (details.duration > 0.0) {
            if (details.hasCompanion) {
                details.adId?.let { manager.markCompanionOnAd(it) }
            }
            manager.adBreakDetected(
                url = details.interactiveUrl,
                adId = details.adId,
                duration = details.duration,
                detectionTimestamp = startTime
            )

            manager.currentAdId = details.adId

            if (details.hasCompanion) {
                // Without a latest URI, neither a companion request nor a missing-zone log
                // happens.
                manager.latestUri?.let { uri ->
                    val gdpr = uri.getQueryParameter(OblenoParameter.GDPR.rawValue)
                    val listenerId = uri.getQueryParameter(OblenoParameter.LISTENER_ID.rawValue) ?: ""
                    // A null or blank czId falls back to the configured zone, which may also be
                    // null and then leads to the missing-zone log.
                    val companionZone: String? = if (!details.czId.isNullOrBlank()) {
                        details.czId
                    } else {
                        OblenoCoreManager.afrConfig?.companionZone
                    }
                    if (companionZone != null && details.trackingUrl != null) {
                        manager.requestCompanion(
                            companionZone = companionZone,
                            trackingUrl = details.trackingUrl,
                            listenerId = listenerId,
                            gdpr = gdpr,
                            adId = details.adId,
                            callback = CompanionDetectedCallback(detection = details, manager = manager)
                        )
                    } else {
                        manager.logMissingCompanionZone(
                            adId = details.adId,
                            adBaseManager = manager.currentAdBaseManager as? AdBaseManagerForModules
                        )
                    }
                }
            }
        }
    }
}
