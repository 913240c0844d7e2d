/*
 * Maps a Common.Wifi message to a WifiModel, always copying connected, while state and SSID become
 * null when unset.
 */
package com.obleno.datacollector.converter

import com.obleno.datacollector.internal.model.WifiModel
import com.obleno.datacollector.internal.proto.messages.Common

object WifiMapper {
    fun instanceFromProtoStructure(wifi: Common.Wifi) = WifiModel(
        connected = wifi.connected,
        state = if (wifi.hasState()) wifi.state else null,
        ssid = if (wifi.hasSsid()) wifi.ssid else null
    )
}
