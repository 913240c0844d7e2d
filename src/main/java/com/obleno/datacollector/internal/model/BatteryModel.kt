package com.obleno.datacollector.internal.model

import com.obleno.datacollector.converter.BatteryMapper
import com.obleno.datacollector.internal.proto.messages.Common
import com.squareup.moshi.JsonClass

/** The battery's level (0 to 1), plug and charge. */
@JsonClass(generateAdapter = true)
data class BatteryModel(
    val level: Double,
    val status: String,
    val isCharging: Boolean
) {
    internal val protoStructure: Common.Battery
        get() = Common.Battery.newBuilder().setLevel(level).setStatus(status).setCharging(isCharging).build()

    companion object {
        fun instanceFromProtoStructure(battery: Common.Battery) = BatteryMapper.instanceFromProtoStructure(battery)
    }
}
