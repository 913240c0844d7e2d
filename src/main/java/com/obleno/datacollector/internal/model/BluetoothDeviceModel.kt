package com.obleno.datacollector.internal.model

import com.obleno.datacollector.internal.proto.messages.Common
import com.squareup.moshi.JsonClass

/** A bonded Bluetooth device, and the profile it is connected on. */
@JsonClass(generateAdapter = true)
data class BluetoothDeviceModel(
    val name: String,
    val address: String,
    val deviceClass: String?,
    var connected: Boolean? = null,
    var profile: String? = null,
    val isChargeable: Boolean? = null
) {
    internal val protoStructure: Common.BluetoothDevice
        get() = Common.BluetoothDevice.newBuilder().setName(name).setAddress(address).also { b ->
            deviceClass?.let { b.setBluetoothClass(it) }
            connected?.let { b.setConnected(it) }
            profile?.let { b.setProfile(it) }
        }.build()
}
