/*
 * Converts a Tracking.TrackingRequest message into a TrackingRequestModel, copying identifiers,
 * the ad-tracking flag, versions and timestamp, and mapping GPS through GpsMapper when present.
 */
package com.obleno.datacollector.converter

import com.obleno.core.privacy.GDPRConsent
import com.obleno.datacollector.internal.model.TrackingRequestModel
import com.obleno.datacollector.internal.proto.messages.Tracking

internal object TrackingRequestMapper {
    /**
     * The gdpr field is fixed to the raw value of GDPRConsent.NOT_APPLICABLE, whatever the message
     * holds.
     */
    fun instanceFromProtoStructure(trackingRequest: Tracking.TrackingRequest) =
        TrackingRequestModel(
            listenerID = trackingRequest.listenerID,
            limitAdTracking = trackingRequest.limitAdTracking,
            playerID = trackingRequest.playerID,
            installationID = trackingRequest.installationID,
            schemaVersion = trackingRequest.schemaVersion,
            clientVersion = trackingRequest.clientVersion,
            timestamp = trackingRequest.timestamp,
            gdpr = GDPRConsent.NOT_APPLICABLE.rawValue,
            gps = if (trackingRequest.hasGps()) {
                GpsMapper.instanceFromProtoStructure(trackingRequest.gps)
            } else {
                // When the message has no GPS, gps is null rather than a location built from
                // defaults.
                null
            }

        )

}
