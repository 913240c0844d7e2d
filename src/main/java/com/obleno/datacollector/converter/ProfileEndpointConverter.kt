/*
 * Turns a decoded Profile.ProfileEndpoint protobuf message into a ProfileEndpointModel in a single
 * expression. Each optional scalar is read only when its has-check passes and becomes null
 * otherwise, so an unset field stays distinct from one set to its default value. Each optional
 * sub-message is passed to its model's own instanceFromProtoStructure only when present, the
 * header fields are converted unconditionally, and the two repeated lists are mapped element by
 * element in order. The converter holds no state, so one instance can be reused for any number of
 * messages.
 */
package com.obleno.datacollector.converter

import com.obleno.datacollector.internal.model.BatteryModel
import com.obleno.datacollector.internal.model.BluetoothModel
import com.obleno.datacollector.internal.model.CarrierModel
import com.obleno.datacollector.internal.model.HeaderFieldsModel
import com.obleno.datacollector.internal.model.InstalledAppModel
import com.obleno.datacollector.internal.model.LocaleModel
import com.obleno.datacollector.internal.model.OutputModel
import com.obleno.datacollector.internal.model.ProfileEndpointModel
import com.obleno.datacollector.internal.model.SensorModel
import com.obleno.datacollector.internal.model.StorageInfoModel
import com.obleno.datacollector.internal.model.WifiModel
import com.obleno.datacollector.internal.proto.messages.Profile

class ProfileEndpointConverter {

    /**
     * Several model names differ from the proto names: bundleId goes to appName, deviceName to
     * deviceID, product to deviceName, manufacturer to deviceMake, micStatus to microphones and
     * carrier to carriers, so renaming a field on either side must follow this mapping rather than
     * matching names.
     */
    fun instanceFromProtoStructure(profileEndpoint: Profile.ProfileEndpoint) =
        ProfileEndpointModel(
            headerFields = HeaderFieldsModel.instanceFromProtoStructure(profileEndpoint.headerFields),
            appName = profileEndpoint.bundleId.takeIf { profileEndpoint.hasBundleId() },
            appVersion = profileEndpoint.bundleVersion.takeIf { profileEndpoint.hasBundleVersion() },
            deviceID = profileEndpoint.deviceName.takeIf { profileEndpoint.hasDeviceName() },
            storage = profileEndpoint.takeIf { profileEndpoint.hasStorageInfo() }?.run {
                // Inside run the receiver is the endpoint itself, so storageInfo here is its
                // getter; the takeIf guard short-circuits to null for an absent message, so
                // StorageInfoModel is never handed the proto default instance.
                StorageInfoModel.instanceFromProtoStructure(storageInfo)
            },
            battery = profileEndpoint.takeIf { profileEndpoint.hasBattery() }?.run {
                BatteryModel.instanceFromProtoStructure(battery)
            },
            bluetooth = profileEndpoint.takeIf { profileEndpoint.hasBluetooth() }?.run {
                BluetoothModel.instanceFromProtoStructure(bluetooth)
            },
            wifi = profileEndpoint.takeIf { profileEndpoint.hasWifi() }?.run {
                WifiModel.instanceFromProtoStructure(wifi)
            },
            carriers = profileEndpoint.takeIf { profileEndpoint.hasCarrier() }?.run {
                CarrierModel.instanceFromProtoStructure(carrier)
            },
            locale = profileEndpoint.takeIf { profileEndpoint.hasLocale() }?.run {
                LocaleModel.instanceFromProtoStructure(locale)
            },
            screenBrightness = profileEndpoint.brightness.takeIf { profileEndpoint.hasBrightness() },
            deviceProduct = profileEndpoint.device.takeIf { profileEndpoint.hasDevice() },
            audioOutput = profileEndpoint.takeIf { profileEndpoint.hasOutput() }?.run {
                OutputModel.instanceFromProtoStructure(output)
            },
            microphones = profileEndpoint.micStatus.takeIf { profileEndpoint.hasMicStatus() },
            model = profileEndpoint.model.takeIf { profileEndpoint.hasModel() },
            deviceMake = profileEndpoint.manufacturer.takeIf { profileEndpoint.hasManufacturer() },
            deviceBoard = profileEndpoint.board.takeIf { profileEndpoint.hasBoard() },
            deviceBrand = profileEndpoint.brand.takeIf { profileEndpoint.hasBrand() },
            deviceName = profileEndpoint.product.takeIf { profileEndpoint.hasProduct() },
            osVersion = profileEndpoint.osVersion.takeIf { profileEndpoint.hasOsVersion() },
            sensorList = profileEndpoint.sensorsList.map { SensorModel.instanceFromProtoStructure(it) },
            installedApps = profileEndpoint.installedAppsList.map { InstalledAppModel.instanceFromProtoStructure(it) })
}
