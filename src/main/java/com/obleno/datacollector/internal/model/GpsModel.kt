package com.obleno.datacollector.internal.model

import com.obleno.datacollector.internal.proto.messages.Tracking
import com.squareup.moshi.JsonClass

/** A location fix, rounded, with the places found there. */
@JsonClass(generateAdapter = true)
data class GpsModel(
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val speed: Double,
    val timestamp: Long,
    val hAccuracy: Double,
    val gpsVAccuracy: Double?,
    val provider: String?,
    val placemarksGeocode: List<PlacemarksGeocodeModel>?
) {
    internal val protoStructure: Tracking.Gps
        get() = Tracking.Gps.newBuilder().setLat(latitude).setLong(longitude).setAlt(altitude).setSpeed(speed)
            .setEpoch(timestamp).setHAccuracy(hAccuracy).addAllPlacemarksGeocode(placemarksGeocode.orEmpty().map { it.protoStructure }).also { b ->
                gpsVAccuracy?.let { b.setVAccuracy(it) }
                provider?.let { b.setProvider(it) }
            }.build()
}
