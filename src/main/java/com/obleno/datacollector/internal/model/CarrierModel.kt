package com.obleno.datacollector.internal.model

import com.obleno.datacollector.converter.CarrierMapper
import com.obleno.datacollector.internal.proto.messages.Profile
import com.squareup.moshi.JsonClass

/** The mobile carrier. */
@JsonClass(generateAdapter = true)
data class CarrierModel(
    val name: String,
    val country: String,
    val operatorCode: String?
) {
    internal val protoStructure: Profile.Carrier
        get() = Profile.Carrier.newBuilder().setName(name).setCountry(country).also { b ->
            operatorCode?.let { b.setOperatorCode(it) }
        }.build()

    companion object {
        fun instanceFromProtoStructure(carrier: Profile.Carrier) = CarrierMapper.instanceFromProtoStructure(carrier)
    }
}
