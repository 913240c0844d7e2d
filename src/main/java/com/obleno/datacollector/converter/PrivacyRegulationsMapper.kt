/*
 * Maps Common.PrivacyRegulations to a PrivacyRegulationsModel holding GDPR and CCPA consent
 * values. Each value is null when the message lacks it, so an unset consent is not confused with
 * the protobuf default.
 */
package com.obleno.datacollector.converter

import com.obleno.datacollector.internal.model.PrivacyRegulationsModel
import com.obleno.datacollector.internal.proto.messages.Common

object PrivacyRegulationsMapper {
    fun instanceFromProtoStructure(privacyRegulations: Common.PrivacyRegulations) = PrivacyRegulationsModel(
            if (privacyRegulations.hasGDPRConsentValue()) privacyRegulations.gdprConsentValue else null,
            if (privacyRegulations.hasCCPAConsentValue()) privacyRegulations.ccpaConsentValue else null
    )
}
