package com.obleno.datacollector.internal.model

import com.obleno.datacollector.converter.PrivacyRegulationsMapper
import com.obleno.datacollector.internal.proto.messages.Common
import com.squareup.moshi.JsonClass

/** The listener's privacy consents (GDPR, CCPA/CPRA, GPP). */
@JsonClass(generateAdapter = true)
data class PrivacyRegulationsModel(
    val gdprConsentValue: String?,
    val cpraConsentValue: String?,
    val gppConsentValue: String? = null
) {
    internal val protoStructure: Common.PrivacyRegulations
        get() = Common.PrivacyRegulations.newBuilder().also { b ->
            gdprConsentValue?.let { b.setGDPRConsentValue(it) }
            cpraConsentValue?.let { b.setCCPAConsentValue(it) }
            gppConsentValue?.let { b.setGPPConsentValue(it) }
        }.build()

    companion object {
        fun instanceFromProtoStructure(privacyRegulations: Common.PrivacyRegulations) =
            PrivacyRegulationsMapper.instanceFromProtoStructure(privacyRegulations)
    }
}
