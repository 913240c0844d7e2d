package com.obleno.datacollector.internal.model

import com.obleno.datacollector.internal.proto.messages.Dynamic
import com.squareup.moshi.JsonClass

/** A sensor sample: x, y, z, its time, whether the app was in the background, its accuracy. */
@JsonClass(generateAdapter = true)
data class SensorDataModel(
    val x: Double,
    val y: Double,
    val z: Double,
    val epochTs: Long,
    val background: Boolean,
    val accuracy: Int?
) {
    internal val protoStructure: Dynamic.SensorData
        get() = Dynamic.SensorData.newBuilder().setX(x).setY(y).setZ(z).setT(epochTs).setB(background).also { b ->
            accuracy?.let { b.setA(it) }
        }.build()
}
