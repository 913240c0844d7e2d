/*
 * Converts a Dynamic.DynamicRequest message into a DynamicRequestModel, copying identifiers, the
 * ad-tracking flag, versions and both time values, and mapping each sensor sample with
 * SensorDataConverter.
 */
package com.obleno.datacollector.converter

import com.obleno.core.privacy.GDPRConsent
import com.obleno.datacollector.internal.model.DynamicRequestModel
import com.obleno.datacollector.internal.proto.messages.Dynamic

object DynamicRequestMapper {
    /**
     * The gdpr field is fixed to the raw value of GDPRConsent.NOT_APPLICABLE, and nothing from the
     * message feeds it.
     */
    fun instanceFromProtoStructure(dynamicRequest: Dynamic.DynamicRequest) = DynamicRequestModel(
        listenerID = dynamicRequest.listenerID,
        limitAdTracking = dynamicRequest.limitAdTracking,
        playerID = dynamicRequest.playerID,
        installationID = dynamicRequest.installationID,
        schemaVersion = dynamicRequest.schemaVersion,
        clientVersion = dynamicRequest.clientVersion,
        timestamp = dynamicRequest.timestamp,
        gdpr = GDPRConsent.NOT_APPLICABLE.rawValue,
        firstEntryEpoch = dynamicRequest.firstEntryEpoch,
        accList =  dynamicRequest.accList.map {
            // Accelerometer samples keep the message order, and an empty list yields an empty
            // list.
            SensorDataConverter.instanceFromProtoStructure(it)
        },
        gyroList =  dynamicRequest.gyroList.map {
            SensorDataConverter.instanceFromProtoStructure(it)
        }
    )
}
