package com.obleno.datacollector.internal.model

import com.obleno.datacollector.internal.proto.messages.Profile
import com.squareup.moshi.JsonClass

/** The body of a profile request: what the device is and has. */
@JsonClass(generateAdapter = true)
data class ProfileEndpointModel(
    val headerFields: HeaderFieldsModel,
    val appName: String?,
    val appVersion: String?,
    val deviceID: String?,
    val storage: StorageInfoModel?,
    val battery: BatteryModel?,
    val bluetooth: BluetoothModel?,
    val wifi: WifiModel?,
    val carriers: CarrierModel?,
    val locale: LocaleModel?,
    val screenBrightness: Double?,
    val deviceProduct: String?,
    val audioOutput: OutputModel?,
    val microphones: Int?,
    val model: String?,
    val deviceMake: String?,
    val deviceBoard: String?,
    val deviceBrand: String?,
    val deviceName: String?,
    val osVersion: String?,
    val sensorList: List<SensorModel>?,
    val installedApps: List<InstalledAppModel>? = null
) {
    fun getProtoStructure(): Profile.ProfileEndpoint =
        Profile.ProfileEndpoint.newBuilder().setHeaderFields(headerFields.protoStructure)
            .addAllSensors(sensorList.orEmpty().map { it.protoStructure })
            .addAllInstalledApps(installedApps.orEmpty().map { it.protoStructure }).also { b ->
                appName?.let { b.setBundleId(it) }
                appVersion?.let { b.setBundleVersion(it) }
                deviceID?.let { b.setDeviceName(it) }
                storage?.let { b.setStorageInfo(it.protoStructure) }
                battery?.let { b.setBattery(it.protoStructure) }
                bluetooth?.let { b.setBluetooth(it.protoStructure) }
                wifi?.let { b.setWifi(it.protoStructure) }
                carriers?.let { b.setCarrier(it.protoStructure) }
                locale?.let { b.setLocale(it.protoStructure) }
                screenBrightness?.let { b.setBrightness(it) }
                deviceProduct?.let { b.setDevice(it) }
                audioOutput?.let { b.setOutput(it.protoStructure) }
                microphones?.let { b.setMicStatus(it) }
                model?.let { b.setModel(it) }
                deviceMake?.let { b.setManufacturer(it) }
                deviceBoard?.let { b.setBoard(it) }
                deviceBrand?.let { b.setBrand(it) }
                deviceName?.let { b.setProduct(it) }
                osVersion?.let { b.setOsVersion(it) }
            }.build()
}
