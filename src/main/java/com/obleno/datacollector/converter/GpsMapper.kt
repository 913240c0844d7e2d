/*
 * Builds a GpsModel from a Tracking.Gps message, copying the fix values positionally and
 * converting each nested geocode entry with PlacemarksGeocodeModel.
 */
package com.obleno.datacollector.converter

import com.obleno.datacollector.internal.model.GpsModel
import com.obleno.datacollector.internal.model.PlacemarksGeocodeModel
import com.obleno.datacollector.internal.proto.messages.Tracking

object GpsMapper {
    /**
     * Vertical accuracy and provider become null when unset rather than taking protobuf defaults;
     * a message with no geocode entries yields an empty list.
     */
    fun instanceFromProtoStructure(gps: Tracking.Gps): GpsModel = GpsModel(
            gps.lat,
            gps.long,
            gps.alt,
            gps.speed,
            gps.epoch,
            gps.hAccuracy,
            if (gps.hasVAccuracy()) gps.vAccuracy else null,
            if (gps.hasProvider()) gps.provider else null,
            gps.placemarksGeocodeList.map { placemarksGeocode ->
                PlacemarksGeocodeModel.instanceFromProtoStructure(placemarksGeocode)
            }
    )
}
