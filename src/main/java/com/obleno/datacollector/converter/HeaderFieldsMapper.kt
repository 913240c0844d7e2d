/*
 * Converts Common.HeaderFields into a HeaderFieldsModel, copying the header values positionally
 * and handing the nested privacy block to PrivacyRegulationsModel.
 */
package com.obleno.datacollector.converter

import com.obleno.datacollector.internal.model.HeaderFieldsModel
import com.obleno.datacollector.internal.model.PrivacyRegulationsModel
import com.obleno.datacollector.internal.proto.messages.Common

object HeaderFieldsMapper {
    /**
     * Nothing checks presence here, so an unset privacyRegulations yields the protobuf default
     * instance, and a privacy model is still built from it.
     */
    fun instanceFromProtoStructure(headerFields: Common.HeaderFields) = HeaderFieldsModel(
            headerFields.listenerID,
            headerFields.limitAdTracking,
            headerFields.playerID,
            headerFields.installationID,
            headerFields.schemaVersion,
            headerFields.clientVersion,
            headerFields.timestamp,
            PrivacyRegulationsModel
                    .instanceFromProtoStructure(headerFields.privacyRegulations)
    )
}
