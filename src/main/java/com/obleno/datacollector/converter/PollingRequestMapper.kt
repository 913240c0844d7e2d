/*
 * Flattens a Polling.PollingRequest into a PollingRequestModel. The identifier, version and
 * timestamp fields sit directly on the request and are copied positionally. They are followed by
 * the same optional device readings that PollingEndpointMapper handles, each null when its has
 * accessor reports absence.
 */
package com.obleno.datacollector.converter

import com.obleno.core.privacy.GDPRConsent
import com.obleno.datacollector.internal.model.AdInfoModel
import com.obleno.datacollector.internal.model.AudioSessionModel
import com.obleno.datacollector.internal.model.BatteryModel
import com.obleno.datacollector.internal.model.BluetoothModel
import com.obleno.datacollector.internal.model.OutputModel
import com.obleno.datacollector.internal.model.PollingRequestModel
import com.obleno.datacollector.internal.model.WifiModel
import com.obleno.datacollector.internal.proto.messages.Polling

object PollingRequestMapper {
    /**
     * Unlike the endpoint mapper, this request carries its header values at top level rather than
     * in a nested block, and it has no activity list. The consent argument is fixed to
     * GDPRConsent.NOT_APPLICABLE's raw value whatever the request holds. The seven header values
     * and the consent value must line up with the constructor's leading parameters.
     */
    fun instanceFromProtoStructure(pollingRequest: Polling.PollingRequest) = PollingRequestModel(
            pollingRequest.listenerID,
            pollingRequest.limitAdTracking,
            pollingRequest.playerID,
            pollingRequest.installationID,
            pollingRequest.schemaVersion,
            pollingRequest.clientVersion,
            pollingRequest.timestamp,
            GDPRConsent.NOT_APPLICABLE.rawValue,
            if (pollingRequest.hasWifi()) {
                // Each sub-message is converted only after its presence check, because reading an
                // absent message returns a default instance that would otherwise become a
                // populated model.
                WifiModel.instanceFromProtoStructure(wifi = pollingRequest.wifi)
            } else {
                null
            },
            if (pollingRequest.hasMicStatus()) {
                pollingRequest.micStatus
            } else {
                null
            },
            if (pollingRequest.hasOutput()) {
                OutputModel.instanceFromProtoStructure(output = pollingRequest.output)
            } else {
                null
            },
            if (pollingRequest.hasBattery()) {
                BatteryModel.instanceFromProtoStructure(battery = pollingRequest.battery)
            } else {
                null
            },
            if (pollingRequest.hasBluetooth()) {
                BluetoothModel.instanceFromProtoStructure(bluetooth = pollingRequest.bluetooth)
            } else {
                null
            },
            if (pollingRequest.hasAdInfos()) {
                AdInfoModel.instanceFromProtoStructure(adInfo = pollingRequest.adInfos)
            } else {
                null
            },
            if (pollingRequest.hasBrightness()) {
                pollingRequest.brightness
            } else {
                null
            },
            if (pollingRequest.hasUiMode()) {
                pollingRequest.uiMode
            } else {
                null
            },
            if (pollingRequest.hasAudioSession()) {
                AudioSessionModel.instanceFromProtoStructure(audioSession = pollingRequest.audioSession)
            } else {
                null
            },
            if (pollingRequest.hasPermissions()) {
                // permissions is forwarded unconverted, or null when the request lacks it.
                pollingRequest.permissions
            } else {
                null
            }
    )
}
