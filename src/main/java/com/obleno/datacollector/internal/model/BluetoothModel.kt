package com.obleno.datacollector.internal.model

import com.obleno.datacollector.converter.BluetoothMapper
import com.obleno.datacollector.internal.proto.messages.Common
import com.squareup.moshi.JsonClass

/** The Bluetooth adapter's state and its bonded devices. */
@JsonClass(generateAdapter = true)
data class BluetoothModel(
    val status: String,
    val name: String?,
    val isConnected: Boolean?,
    val devices: List<BluetoothDeviceModel>?
) {
    internal val protoStructure: Common.Bluetooth
        get() = Common.Bluetooth.newBuilder().setState(status).addAllDevices(devices.orEmpty().map { it.protoStructure }).also { b ->
            name?.let { b.setDeviceName(it) }
            isConnected?.let { b.setConnected(it) }
        }.build()

    companion object {
        fun instanceFromProtoStructure(bluetooth: Common.Bluetooth) = BluetoothMapper.instanceFromProtoStructure(bluetooth)
    }
}
