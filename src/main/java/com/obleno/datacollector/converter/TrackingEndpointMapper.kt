/*
 * Creates a TrackingEndpointModel from a Tracking.TrackingEndpoint message, mapping header fields
 * through HeaderFieldsMapper and GPS through GpsMapper.
 */
package com.obleno.datacollector.converter

import com.obleno.datacollector.internal.model.TrackingEndpointModel
import com.obleno.datacollector.internal.proto.messages.Tracking

object TrackingEndpointMapper {
    /**
     * Arguments are positional, with header fields first and then GPS, which is null when the
     * message has no GPS.
     */
    fun instanceFromProtoStructure(trackingEndpoint: Tracking.TrackingEndpoint) =
        TrackingEndpointModel(
            HeaderFieldsMapper.instanceFromProtoStructure(trackingEndpoint.headerFields),
            if (trackingEndpoint.hasGps()) {
                GpsMapper.instanceFromProtoStructure(trackingEndpoint.gps)
            } else {
                null
            }
        )
}
