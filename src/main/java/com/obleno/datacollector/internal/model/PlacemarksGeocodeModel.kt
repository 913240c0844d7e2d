package com.obleno.datacollector.internal.model

import com.obleno.datacollector.converter.PlacemarksGeocodeMapper
import com.obleno.datacollector.internal.proto.messages.Tracking
import com.squareup.moshi.JsonClass

/** A place found at a location by the geocoder. */
@JsonClass(generateAdapter = true)
data class PlacemarksGeocodeModel(
    val name: String? = null,
    val subLocality: String? = null,
    val locality: String? = null,
    val countryName: String? = null,
    val countryCode: String? = null,
    val postalCode: String? = null,
    val thoroughfare: String? = null,
    val subThoroughfare: String? = null,
    val adminArea: String? = null,
    val subAdminArea: String? = null,
    val address: List<String>? = null,
    val inlandWater: String? = null,
    val ocean: String? = null,
    val areasOfInterest: List<String>? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val description: String? = null
) {
    internal val protoStructure: Tracking.PlacemarksGeocode
        get() = Tracking.PlacemarksGeocode.newBuilder().also { b ->
            name?.let { b.setName(it) }
            subLocality?.let { b.setSubLocality(it) }
            locality?.let { b.setLocality(it) }
            countryName?.let { b.setCountry(it) }
            countryCode?.let { b.setCountryCode(it) }
            postalCode?.let { b.setPostalCode(it) }
            thoroughfare?.let { b.setThoroughfare(it) }
            subThoroughfare?.let { b.setSubThoroughfare(it) }
            adminArea?.let { b.setAdministrativeArea(it) }
            subAdminArea?.let { b.setSubAdministrativeArea(it) }
            address?.let { b.addAllFormattedAddressLines(it) }
            inlandWater?.let { b.setInlandWater(it) }
            ocean?.let { b.setOcean(it) }
            areasOfInterest?.let { b.addAllAreasOfInterest(it) }
        }.build()

    companion object {
        fun instanceFromProtoStructure(placemarksGeocode: Tracking.PlacemarksGeocode) =
            PlacemarksGeocodeMapper.instanceFromProtoStructure(placemarksGeocode)
    }
}
