package com.obleno.datacollector.internal.model

import com.obleno.datacollector.internal.proto.messages.Polling
import com.squareup.moshi.JsonClass

/** The body of a polling request: the device's state now. */
@JsonClass(generateAdapter = true)
data class PollingEndpointModel(
    val headerFields: HeaderFieldsModel,
    val wifi: WifiModel?,
    val micStatus: Int?,
    val output: OutputModel?,
    val battery: BatteryModel?,
    val bluetooth: BluetoothModel?,
    val adInfos: AdInfoModel?,
    val brightness: Double?,
    val uiMode: Int?,
    val audioSession: AudioSessionModel?,
    val activityData: List<ActivityData>?,
    val oblenoPermissions: String? = null
) {
    val protoStructure: Polling.PollingEndpoint
        get() = Polling.PollingEndpoint.newBuilder().setHeaderFields(headerFields.protoStructure)
            .addAllActivityData(activityData.orEmpty().map { it.protoStructure }).also { b ->
                wifi?.let { b.setWifi(it.protoStructure) }
                micStatus?.let { b.setMicStatus(it) }
                output?.let { b.setOutput(it.protoStructure) }
                battery?.let { b.setBattery(it.protoStructure) }
                bluetooth?.let { b.setBluetooth(it.protoStructure) }
                adInfos?.let { b.setAdInfos(it.protoStructure) }
                brightness?.let { b.setBrightness(it) }
                uiMode?.let { b.setUiMode(it) }
                audioSession?.let { b.setAudioSession(it.protoStructure) }
                oblenoPermissions?.let { b.setPermissions(it) }
            }.build()
}
