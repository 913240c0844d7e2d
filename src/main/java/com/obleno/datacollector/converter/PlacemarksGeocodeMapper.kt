/*
 * Converts one Tracking.PlacemarksGeocode message into a PlacemarksGeocodeModel, turning each
 * optional text field into null when unset and passing the two repeated lists straight through.
 */
package com.obleno.datacollector.converter

import com.obleno.datacollector.internal.model.PlacemarksGeocodeModel
import com.obleno.datacollector.internal.proto.messages.Tracking

object PlacemarksGeocodeMapper {
    /**
     * Arguments are positional and many share a type, so their order must match the model
     * constructor, or values silently land in the wrong field. The has checks map an absent
     * street, ocean or other text field to null instead of the getter's default. The two repeated
     * lists have no presence flag and arrive empty when missing.
     */
    fun instanceFromProtoStructure(placemarksGeocode: Tracking.PlacemarksGeocode): PlacemarksGeocodeModel = PlacemarksGeocodeModel(
             if (placemarksGeocode.hasName()) placemarksGeocode.name else null,
             if (placemarksGeocode.hasSubLocality()) placemarksGeocode.subLocality else null,
             if (placemarksGeocode.hasLocality()) placemarksGeocode.locality else null,
             if (placemarksGeocode.hasCountry()) placemarksGeocode.country else null,
             if (placemarksGeocode.hasCountryCode()) placemarksGeocode.countryCode else null,
             if (placemarksGeocode.hasPostalCode()) placemarksGeocode.postalCode else null,
             if (placemarksGeocode.hasThoroughfare()) placemarksGeocode.thoroughfare else null,
             if (placemarksGeocode.hasSubThoroughfare()) placemarksGeocode.subThoroughfare else null,
             if (placemarksGeocode.hasAdministrativeArea()) placemarksGeocode.administrativeArea else null,
             if (placemarksGeocode.hasSubAdministrativeArea()) placemarksGeocode.subAdministrativeArea else null,
             placemarksGeocode.formattedAddressLinesList,
             if (placemarksGeocode.hasInlandWater()) placemarksGeocode.inlandWater else null,
             if (placemarksGeocode.hasOcean()) placemarksGeocode.ocean else null,
             placemarksGeocode.areasOfInterestList
    )
}
