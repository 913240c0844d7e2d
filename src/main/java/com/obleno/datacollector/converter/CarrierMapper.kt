/*
 * Builds a CarrierModel from a Profile.Carrier message, copying name and country and leaving the
 * operator code null when the message does not set it.
 */
package com.obleno.datacollector.converter

import com.obleno.datacollector.internal.model.CarrierModel
import com.obleno.datacollector.internal.proto.messages.Profile

object CarrierMapper {
    fun instanceFromProtoStructure(carrier: Profile.Carrier) = CarrierModel(
        name = carrier.name,
        country = carrier.country,
        operatorCode = if (carrier.hasOperatorCode()) {
            carrier.operatorCode
        } else {
            null
        }
    )
}
