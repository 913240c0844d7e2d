/*
 * Copies a decoded SelfDeclared.SelfDeclaredRequest field by field into a SelfDeclaredRequestModel
 * without presence checks, so any unset field arrives as its proto default.
 */
package com.obleno.datacollector.converter

import com.obleno.core.privacy.GDPRConsent
import com.obleno.datacollector.internal.model.SelfDeclaredRequestModel
import com.obleno.datacollector.internal.proto.messages.SelfDeclared

class SelfDeclaredRequestConverter {

    /**
     * privacyConsent is not read from the request; every call fixes it to the raw value of
     * GDPRConsent.NOT_APPLICABLE, so any consent information has to be applied elsewhere.
     */
    fun instanceFromProtoStructure(selfDeclaredRequest: SelfDeclared.SelfDeclaredRequest) =
        SelfDeclaredRequestModel(
            listenerID = selfDeclaredRequest.listenerID,
            limitAdTracking = selfDeclaredRequest.limitAdTracking,
            playerID = selfDeclaredRequest.playerID,
            installationID = selfDeclaredRequest.installationID,
            schemaVersion = selfDeclaredRequest.schemaVersion,
            clientVersion = selfDeclaredRequest.clientVersion,
            timestamp = selfDeclaredRequest.timestamp,
            privacyConsent = GDPRConsent.NOT_APPLICABLE.rawValue,
            selfDeclared = selfDeclaredRequest.selfDeclared)
}
