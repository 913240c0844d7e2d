package com.obleno.datacollector.collection

import android.os.Build
import com.ad.core.AdSDK
import com.obleno.common.Utils
import com.obleno.core.OblenoCoreManager
import com.obleno.core.zc.ZCManager
import com.obleno.datacollector.config.DataFormatEnum
import com.obleno.datacollector.internal.model.HeaderFieldsModel
import com.obleno.datacollector.internal.model.PrivacyRegulationsModel
import com.obleno.datacollector.internal.model.ProfileEndpointModel

/**
 * Builds profile payload with device information and privacy settings.
 * Includes header fields and endpoint-specific data in the configured format.
 */
internal class ProfilePayloadBuilder(
    private val listenerId: String?,
    private val limitAdTracking: Boolean,
    private val dataFormat: DataFormatEnum
) {

    /**
     * Builds the profile payload with headers and body.
     *
     * @return Pair of headers map and body byte array
     */
    fun build(): Pair<Map<String, String>, ByteArray> {
        val postHdrDate = System.currentTimeMillis()
        val gdprValue = OblenoCoreManager.gdprConsent.rawValue.toString()
        val ccpaString = OblenoCoreManager.ccpaConfig.stringValue()
        val gppString = OblenoCoreManager.gppConsent ?: ""

        // Build headers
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

        // Build header fields model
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

        // Build profile endpoint model with all device data
        val sensorDataObj = ProfileEndpointModel(
            headerFields = headerObj,
            appName = AdSDK.applicationContext?.packageName,
            appVersion = AdSDK.applicationContext?.let {
                "${Utils.getPackageVersionName(it)}:${Utils.getPackageVersionCode(it)}"
            },
            deviceID = null,
            storage = DeviceInfoProvider.getStorageInfoModel(AdSDK.applicationContext),
            battery = DeviceInfoProvider.getBatteryModel(AdSDK.applicationContext),
            bluetooth = DeviceInfoProvider.getBluetoothModel(AdSDK.applicationContext),
            wifi = DeviceInfoProvider.getWifiModel(),
            carriers = DeviceInfoProvider.getCarrierModel(AdSDK.applicationContext),
            locale = DeviceInfoProvider.getLocaleModel(AdSDK.applicationContext),
            screenBrightness = DeviceInfoProvider.getBrightness(AdSDK.applicationContext),
            deviceProduct = Build.DEVICE,
            audioOutput = DeviceInfoProvider.getAudioOutput(AdSDK.applicationContext),
            microphones = DeviceInfoProvider.getMicrophoneStatus(AdSDK.applicationContext),
            model = Build.MODEL,
            deviceMake = Build.MANUFACTURER,
            deviceBoard = Build.BOARD,
            deviceBrand = Build.BRAND,
            deviceName = Build.PRODUCT,
            osVersion = Build.VERSION.RELEASE,
            sensorList = DeviceInfoProvider.getSensorModelList(AdSDK.applicationContext)
        )

        // Format body based on data format
        val body = when (dataFormat) {
            DataFormatEnum.JSON -> {
                val jsonString = ProfileModelHolder.profileModelJsonAdapter.toJson(sensorDataObj)
                jsonString.toByteArray()
            }
            DataFormatEnum.PROTOBUF -> {
                val protoPayload = sensorDataObj.getProtoStructure()
                protoPayload?.toByteArray() ?: "".toByteArray()
            }
        }

        return headerFields to body
    }
}
