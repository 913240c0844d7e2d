/*
 * Builds the HTTP headers and the serialized body for a self-declared submission and passes both
 * to a callback on the calling thread. The header map and the model inside the body are filled
 * from one snapshot of listener, player, installation, consent and timestamp values, so the two
 * carry the same data. The body format follows the requested DataFormatEnum. Any exception in
 * building or serializing is caught and reported as false with an empty map and empty bytes.
 */
package com.obleno.datacollector.collection

import com.obleno.core.OblenoCoreManager
import com.obleno.core.zc.ZCManager
import com.obleno.datacollector.config.DataFormatEnum
import com.obleno.datacollector.internal.model.HeaderFieldsModel
import com.obleno.datacollector.internal.model.PrivacyRegulationsModel
import com.obleno.datacollector.internal.model.SelfDeclaredEndpointModel

class SelfDeclaredPayloadBuilder {
    internal fun constructHeadersAndBodyTask(
            listenerId: String?,
            limitAdTracking: Boolean,
            selfDeclaredUrlString: String,
            dataFormat: DataFormatEnum,
            blockCallback: (Boolean, Map<String, String>, ByteArray) -> Unit
    ) {
        try {
            // Read once so the Timestamp header and the model's timestamp are identical.
            val currentTimeInMillis = System.currentTimeMillis()
            val gdprConsentValue = OblenoCoreManager.gdprConsent.rawValue.toString()
            val ccpaConsentValue = OblenoCoreManager.ccpaConfig.stringValue()
            // A missing GPP consent becomes an empty string in both the header and the body.
            val gppConsentValue = OblenoCoreManager.gppConsent ?: ""

            val headers = mapOf(
                    "ListenerID" to (listenerId ?: ""),
                    "LimitAdTracking" to limitAdTracking.toString(),
                    "PlayerID" to (OblenoCoreManager.playerId ?: "UNKNOWN"),
                    "InstallationID" to (ZCManager.getInstallationId() ?: ""),
                    "SchemaVersion" to "2",
                    "ClientVersion" to "7.8.1",
                    "Timestamp" to currentTimeInMillis.toString(),
                    "GDPRConsentValue" to gdprConsentValue,
                    "CCPAConsentValue" to ccpaConsentValue,
                    "GPPConsentValue" to gppConsentValue,
                    "Content-Type" to "application/json"
            )

            // Mirrors the header map field by field, but with the schema version as the number 2
            // and the timestamp as a Long rather than strings.
            val headersModel = HeaderFieldsModel(
                    listenerId ?: "",
                    limitAdTracking,
                    OblenoCoreManager.playerId ?: "UNKNOWN",
                    ZCManager.getInstallationId() ?: "",
                    2,
                    "7.8.1",
                    currentTimeInMillis,
                    PrivacyRegulationsModel(gdprConsentValue, ccpaConsentValue, gppConsentValue)
            )

            // The URL string is serialized inside the body alongside the header values.
            val selfDeclaredModel = SelfDeclaredEndpointModel(headersModel, selfDeclaredUrlString)

            var data = when (dataFormat) {
                DataFormatEnum.JSON -> {
                    SelfDeclaredCollector.selfDeclaredModelJsonAdapter.toJson(selfDeclaredModel).toByteArray(charset = Charsets.UTF_8)
                }
                DataFormatEnum.PROTOBUF -> {
                    // If the model has no protobuf structure, the body is an empty byte array
                    // instead of a failure.
                    selfDeclaredModel.protoStructure?.toByteArray() ?: "".toByteArray(Charsets.UTF_8)
                }
            }

            blockCallback(true, headers, data)
        }catch (e:Exception){
            // Failure is reported through the callback rather than thrown, so callers always get
            // exactly one callback per call.
            blockCallback(false, mapOf(), byteArrayOf())
        }


    }
}
