/*
 * Builds a ProfileRequestModel from a decoded Profile.ProfileRequest protobuf message. The
 * identifying and versioning fields at the top are plain reads without presence checks, so an
 * unset one arrives as its proto default. The device fields below use the presence-checked pattern
 * instead: scalars are null when unset, nested models are built only when the sub-message exists,
 * and repeated lists are mapped in order. The consent value is not taken from the message at all,
 * and the class keeps no state between calls.
 */
package com.obleno.datacollector.converter

import com.obleno.core.privacy.GDPRConsent
import com.obleno.datacollector.internal.model.BatteryModel
import com.obleno.datacollector.internal.model.BluetoothModel
import com.obleno.datacollector.internal.model.CarrierModel
import com.obleno.datacollector.internal.model.InstalledAppModel
import com.obleno.datacollector.internal.model.LocaleModel
import com.obleno.datacollector.internal.model.OutputModel
import com.obleno.datacollector.internal.model.ProfileRequestModel
import com.obleno.datacollector.internal.model.SensorModel
import com.obleno.datacollector.internal.model.StorageInfoModel
import com.obleno.datacollector.internal.model.WifiModel
import com.obleno.datacollector.internal.proto.messages.Profile

class ProfileRequestConverter {

    /**
     * Unlike the endpoint converter, most model parameter names here match the proto field names;
     * the exceptions are bundleId, which goes to bundleID, and sensorsList, which goes to sensors.
     * privacyConsent is fixed to the raw value of GDPRConsent.NOT_APPLICABLE whatever the request
     * carries.
     */
    fun instanceFromProtoStructure(profileRequest: Profile.ProfileRequest) =
        ProfileRequestModel(
            listenerID = profileRequest.listenerID,
            limitAdTracking = profileRequest.limitAdTracking,
            playerID = profileRequest.playerID,
            installationID = profileRequest.installationID,
            schemaVersion = profileRequest.schemaVersion,
            clientVersion = profileRequest.clientVersion,
            timestamp = profileRequest.timestamp,
            privacyConsent = GDPRConsent.NOT_APPLICABLE.rawValue,
            bundleID = profileRequest.bundleId.takeIf { profileRequest.hasBundleId() },
            bundleVersion = profileRequest.bundleVersion.takeIf { profileRequest.hasBundleVersion() },
            deviceName = profileRequest.deviceName.takeIf { profileRequest.hasDeviceName() },
            storageInfo = profileRequest.takeIf { profileRequest.hasStorageInfo() }?.run {
                // The guard tests the request itself, so when a request has no storage info the
                // whole expression yields null and StorageInfoModel is never called.
                StorageInfoModel.instanceFromProtoStructure(storageInfo)
            },
            battery = profileRequest.takeIf { profileRequest.hasBattery() }?.run {
                BatteryModel.instanceFromProtoStructure(battery)
            },
            bluetooth = profileRequest.takeIf { profileRequest.hasBluetooth() }?.run {
                BluetoothModel.instanceFromProtoStructure(bluetooth)
            },
            wifi = profileRequest.takeIf { profileRequest.hasWifi() }?.run {
                WifiModel.instanceFromProtoStructure(wifi)
            },
            carrier = profileRequest.takeIf { profileRequest.hasCarrier() }?.run {
                CarrierModel.instanceFromProtoStructure(carrier)
            },
            locale = profileRequest.takeIf { profileRequest.hasLocale() }?.run {
                LocaleModel.instanceFromProtoStructure(locale)
            },
            brightness = profileRequest.brightness.takeIf { profileRequest.hasBrightness() },
            device = profileRequest.device.takeIf { profileRequest.hasDevice() },
            output = profileRequest.takeIf { profileRequest.hasOutput() }?.run {
                // This uses the same guard as the other sub-messages, so output stays null when
                // hasOutput is false instead of wrapping the proto default instance.
                OutputModel.instanceFromProtoStructure(output)
            },
            micStatus = profileRequest.micStatus.takeIf { profileRequest.hasMicStatus() },
            model = profileRequest.model.takeIf { profileRequest.hasModel() },
            manufacturer = profileRequest.manufacturer.takeIf { profileRequest.hasManufacturer() },
            board = profileRequest.board.takeIf { profileRequest.hasBoard() },
            brand = profileRequest.brand.takeIf { profileRequest.hasBrand() },
            product = profileRequest.product.takeIf { profileRequest.hasProduct() },
            osVersion = profileRequest.osVersion.takeIf { profileRequest.hasOsVersion() },
            sensors = profileRequest.sensorsList.map { SensorModel.instanceFromProtoStructure(it) },
            installedApps = profileRequest.installedAppsList.map { InstalledAppModel.instanceFromProtoStructure(it) })
}
