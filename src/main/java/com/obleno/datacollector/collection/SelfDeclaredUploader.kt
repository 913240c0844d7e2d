/*
 * Builds a polling payload without blocking the caller. Each call launches a coroutine on the main
 * dispatcher, switches to the IO dispatcher, and gathers consent values, optional ad info, encoded
 * permissions, device readings and queued data points into a PollingEndpointModel. It then
 * serializes that model as JSON or protobuf. The headers and body come back to the main dispatcher
 * and are handed to the callback. The method returns at once and the callback fires later. Any
 * exception during the work yields a false callback with empty headers and body.
 */
package com.obleno.datacollector.collection

import com.ad.core.AdSDK
import com.ad.core.module.AdDataForModules
import com.obleno.core.OblenoCoreManager
import com.obleno.core.adFetcher.PermissionsEncoder
import com.obleno.core.zc.ZCManager
import com.obleno.datacollector.DataCollectorManager
import com.obleno.datacollector.config.DataFormatEnum
import com.obleno.datacollector.internal.model.AdInfoModel
import com.obleno.datacollector.internal.model.HeaderFieldsModel
import com.obleno.datacollector.internal.model.PollingEndpointModel
import com.obleno.datacollector.internal.model.PrivacyRegulationsModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelfDeclaredUploader {
    internal fun constructHeadersAndBodyTask(
            adDataForModules: AdDataForModules?,
            listenerId: String?,
            limitAdTracking: Boolean,
            dataFormat: DataFormatEnum,
            blockCallback: (Boolean, Map<String, String>, ByteArray) -> Unit
    ) {
        // A fresh scope is created per call and not stored, so the caller has no handle to cancel
        // the work.
        CoroutineScope(Dispatchers.Main).launch {

            try {
                // The reads and serialization run on IO. The returned Pair is destructured after
                // the switch back to main, and exceptions thrown inside withContext reach the
                // catch below.
                val (headers, jsonEncodedData) = withContext(Dispatchers.IO) {
                    // One timestamp feeds the Timestamp header, the header model and the ad info.
                    // Ad duration is multiplied by 1000 and truncated, so 12.5 becomes 12500.
                    val currentTimeInMillis = System.currentTimeMillis()
                    val gdprConsentValue = OblenoCoreManager.gdprConsent.rawValue.toString()
                    val ccpaConsentValue = OblenoCoreManager.ccpaConfig.stringValue()
                    val gppConsentValue = OblenoCoreManager.gppConsent ?: ""
                    // Ad info is only sent when the ad has a known duration
                    val adInfoModel = adDataForModules?.let { ad ->
                        ad.duration?.let { duration ->
                            AdInfoModel(
                                    timeInAd = (duration * 1000.0).toLong(),
                                    adId = ad.id ?: "unknown",
                                    timeStamp = currentTimeInMillis
                            )
                        }
                    }

                    // Permissions are encoded only when an application context exists; otherwise
                    // this field is null.
                    val oblenoPermissionsString =
                            AdSDK.applicationContext?.let { PermissionsEncoder.getOblenoPermissionsString() }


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

                    // Mirrors the header map, with the schema version as the number 2 and the
                    // timestamp as a Long.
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

                    val wifiModel = DeviceInfoProvider.getWifiModel()

                    // The same possibly null application context is passed to each device reader
                    // below.
                    val microphoneStatusInt = DeviceInfoProvider.getMicrophoneStatus(AdSDK.applicationContext)

                    val audioOutputInt = DeviceInfoProvider.getAudioOutput(AdSDK.applicationContext)

                    val batteryModel = DeviceInfoProvider.getBatteryModel(AdSDK.applicationContext)

                    val bluetoothModel = DeviceInfoProvider.getBluetoothModel(AdSDK.applicationContext)

                    val brightness = DeviceInfoProvider.getBrightness(AdSDK.applicationContext)

                    val uiModeValue = DeviceInfoProvider.getUiMode(AdSDK.applicationContext)

                    val audioSessionInt = DeviceInfoProvider.getAudioSession(AdSDK.applicationContext)

                    // With no transition manager, the data point list is null and is passed on as
                    // null.
                    val poolingDataPointList = DataCollectorManager.transitionManager?.getDataForPolling()
                    val pollingEndpointModel = PollingEndpointModel(headersModel, wifiModel,
                            microphoneStatusInt, audioOutputInt,
                            batteryModel, bluetoothModel, adInfoModel,
                            brightness, uiModeValue, audioSessionInt, poolingDataPointList,
                            oblenoPermissions = oblenoPermissionsString)

                    var body = when(dataFormat){
                        DataFormatEnum.JSON -> {
                            PollingController.poolingDataJsonAdapter.toJson(pollingEndpointModel)
                                .toByteArray(charset = Charsets.UTF_8)
                        }
                        DataFormatEnum.PROTOBUF -> {
                            // A model without a protobuf structure yields an empty body rather
                            // than an error.
                            pollingEndpointModel.protoStructure?.toByteArray() ?: "".toByteArray(Charsets.UTF_8)
                        }
                    }
                    Pair(headers, body)
                }


                // This runs on the main dispatcher, so the callback executes there. Despite its
                // name, jsonEncodedData holds protobuf bytes when that format was requested.
                blockCallback(true, headers, jsonEncodedData)
            }catch (e:Exception){
                // Errors from the device readers, encoders or serialization all end here as a
                // single false callback.
                blockCallback(false, mapOf(), byteArrayOf())
            }
        }
    }
}
