package com.obleno.datacollector.internal.model

import com.obleno.datacollector.internal.proto.messages.Tracking
import com.squareup.moshi.JsonClass

/** The body of a tracking request: a location. */
@JsonClass(generateAdapter = true)
data class TrackingEndpointModel(
    val headerFields: HeaderFieldsModel,
    val trackingData: GpsModel?
) {
    val protoStructure: Tracking.TrackingEndpoint
        get() = Tracking.TrackingEndpoint.newBuilder().setHeaderFields(headerFields.protoStructure).also { b ->
            trackingData?.let { b.setGps(it.protoStructure) }
        }.build()
}
