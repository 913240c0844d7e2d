package com.obleno.datacollector.internal.model

import com.obleno.datacollector.converter.WifiMapper
import com.obleno.datacollector.internal.proto.messages.Common
import com.squareup.moshi.JsonClass

/** Whether the device is on Wi-Fi, and which. */
@JsonClass(generateAdapter = true)
data class WifiModel(
    var connected: Boolean,
    var state: String? = null,
    var ssid: String? = null
) {
    internal val protoStructure: Common.Wifi
        get() = Common.Wifi.newBuilder().setConnected(connected).also { b ->
            state?.let { b.setState(it) }
            ssid?.let { b.setSsid(it) }
        }.build()

    companion object {
        fun instanceFromProtoStructure(wifi: Common.Wifi) = WifiMapper.instanceFromProtoStructure(wifi)
    }
}
