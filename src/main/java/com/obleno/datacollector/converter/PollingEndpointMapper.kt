/*
 * Builds a PollingEndpointModel from a Polling.PollingEndpoint message. The header block is always
 * converted. Every other sub-message or scalar is checked with its has accessor and becomes null
 * when absent, so the model can tell a missing reading from a zero or default one. Nested messages
 * go to the matching model's instanceFromProtoStructure, in the same positional order as the
 * constructor.
 */
package com.obleno.datacollector.converter

import com.obleno.datacollector.internal.model.ActivityData
import com.obleno.datacollector.internal.model.AdInfoModel
import com.obleno.datacollector.internal.model.AudioSessionModel
import com.obleno.datacollector.internal.model.BatteryModel
import com.obleno.datacollector.internal.model.BluetoothModel
import com.obleno.datacollector.internal.model.HeaderFieldsModel
import com.obleno.datacollector.internal.model.OutputModel
import com.obleno.datacollector.internal.model.PollingEndpointModel
import com.obleno.datacollector.internal.model.WifiModel
import com.obleno.datacollector.internal.proto.messages.Polling

object PollingEndpointMapper {
    /**
     * headerFields has no presence check: if the sender left it out, the protobuf getter returns
     * the default instance, and a header model is still built from that.
     */
    fun instanceFromProtoStructure(pollingEndpoint: Polling.PollingEndpoint) = PollingEndpointModel(
            HeaderFieldsModel.instanceFromProtoStructure(headerFields = pollingEndpoint.headerFields),
            if (pollingEndpoint.hasWifi()) {
                WifiModel.instanceFromProtoStructure(wifi = pollingEndpoint.wifi)
            } else {
                null
            },
            if (pollingEndpoint.hasMicStatus()) {
                // Mic status, brightness, ui mode and permissions are forwarded unconverted,
                // needing only the presence check.
                pollingEndpoint.micStatus
            } else {
                null
            },
            if (pollingEndpoint.hasOutput()) {
                OutputModel.instanceFromProtoStructure(output = pollingEndpoint.output)
            } else {
                null
            },
            if (pollingEndpoint.hasBattery()) {
                BatteryModel.instanceFromProtoStructure(battery = pollingEndpoint.battery)
            } else {
                null
            },
            if (pollingEndpoint.hasBluetooth()) {
                BluetoothModel.instanceFromProtoStructure(bluetooth = pollingEndpoint.bluetooth)
            } else {
                null
            },
            if (pollingEndpoint.hasAdInfos()) {
                AdInfoModel.instanceFromProtoStructure(adInfo = pollingEndpoint.adInfos)
            } else {
                null
            },
            if (pollingEndpoint.hasBrightness()) {
                pollingEndpoint.brightness
            } else {
                null
            },
            if (pollingEndpoint.hasUiMode()) {
                pollingEndpoint.uiMode
            } else {
                null
            },
            if (pollingEndpoint.hasAudioSession()) {
                AudioSessionModel.instanceFromProtoStructure(audioSession = pollingEndpoint.audioSession)
            } else {
                null
            },
            if (pollingEndpoint.activityDataCount > 0) {
                // Activity data is repeated, so it has no has accessor, and the count decides
                // instead. A count of zero maps to null rather than an empty list: 0 entries gives
                // null, while 2 entries gives a two-element list of ActivityData.
                pollingEndpoint.activityDataList.map { activityData ->
                    ActivityData.instanceFromProtoStructure(activityData = activityData)
                }
            } else {
                null
            },
            if (pollingEndpoint.hasPermissions()) {
                pollingEndpoint.permissions
            } else {
                null
            }
    )
}
