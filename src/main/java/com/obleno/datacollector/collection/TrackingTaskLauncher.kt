package com.obleno.datacollector.collection

import com.obleno.core.OblenoCoreManager
import com.obleno.core.zc.ZCManager
import com.obleno.datacollector.config.DataFormatEnum
import com.obleno.datacollector.internal.model.DynamicEndpointModel
import com.obleno.datacollector.internal.model.HeaderFieldsModel
import com.obleno.datacollector.internal.model.PrivacyRegulationsModel
import com.obleno.datacollector.internal.model.SensorDataModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Handles the logic for constructing the header fields,
 * formatting the request body (JSON or Protobuf), etc.
 */
internal class TrackingTaskLauncher {

    /**
     * Constructs the dynamic endpoint data (headers + body) in a coroutine.
     * Retrieves the result on the main thread, then invokes the callback.
     */
    internal fun constructHeadersAndBodyTask(
        listenerId: String?,
        limitAdTracking: Boolean,
        timestamp: Long,
        samples: List<SensorDataModel>?,
        gyroSamples: List<SensorDataModel>?,
        dataFormat: DataFormatEnum,
        blockCallback: (success: Boolean, headerFields: Map<String, String>, body: ByteArray) -> Unit
    ) {

        CoroutineScope(Dispatchers.Main).launch {
            try {
                val pair = withContext(Dispatchers.IO) {
                    val postHdrDate = System.currentTimeMillis()
                    val gdprValue = OblenoCoreManager.gdprConsent.rawValue.toString()
                    val ccpaString = OblenoCoreManager.ccpaConfig.stringValue()
                    val gppString = OblenoCoreManager.gppConsent ?: ""

                    val headerFields = mapOf(
                        "ListenerID" to (listenerId ?: ""),
                        "LimitAdTracking" to limitAdTracking.toString(),
                        "PlayerID" to (OblenoCoreManager.playerId ?: "UNKNOWN"),
                        "InstallationID" to (ZCManager.getInstallationId() ?: ""),
                        "SchemaVersion" to "2",
                        "ClientVersion" to "7.8.1",
                        "Timestamp" to postHdrDate.toString(),
                        "GDPRConsentValue" to gdprValue,
                        "CCPAConsentValue" to ccpaString,
                        "GPPConsentValue" to gppString,
                        "Content-Type" to "application/json"
                    )

                    val headerObj = HeaderFieldsModel(
                        listenerID = listenerId ?: "",
                        limitAdTracking = limitAdTracking,
                        playerID = OblenoCoreManager.playerId ?: "UNKNOWN",
                        installationID = ZCManager.getInstallationId() ?: "",
                        schemaVersion = 2,
                        clientVersion = "7.8.1",
                        timestamp = postHdrDate,
                        privacyRegulations = PrivacyRegulationsModel(
                            gdprConsentValue = gdprValue,
                            cpraConsentValue = ccpaString,
                            gppConsentValue = gppString
                        )
                    )

                    val sensorDataObj = DynamicEndpointModel(
                        headerFields = headerObj,
                        timestamp = timestamp,
                        accelerometerData = samples,
                        gyroscopeData = gyroSamples
                    )

                    val body = when (dataFormat) {
                        DataFormatEnum.JSON -> {
                            val jsonString = SensorDataUploader.dynamicModelJsonAdapter.toJson(sensorDataObj)
                            jsonString.toByteArray()
                        }
                        DataFormatEnum.PROTOBUF -> {
                            val protoPayload = sensorDataObj.getProtoStructure()
                            protoPayload?.toByteArray() ?: "".toByteArray()
                        }
                    }

                    headerFields to body
                }

                blockCallback.invoke(true, pair.first, pair.second)
            } catch (e: Exception) {
                blockCallback.invoke(false, emptyMap(), ByteArray(0))
            }
        }
    }
}
