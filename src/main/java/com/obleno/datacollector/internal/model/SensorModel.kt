package com.obleno.datacollector.internal.model

import com.obleno.datacollector.converter.SensorConverter
import com.obleno.datacollector.internal.proto.messages.Profile
import com.squareup.moshi.JsonClass

/** A sensor of the device and its characteristics. */
@JsonClass(generateAdapter = true)
data class SensorModel(
    val typeName: String?,
    val isDefault: Boolean,
    val name: String,
    val type: Int,
    val vendor: String,
    val version: Int,
    val power: Double,
    val resolution: Double,
    val minDelay: Int,
    val maxRange: Float,
    val fifoMaxEventCount: Int?,
    val fifoReservedEventCount: Int?,
    val maxDelay: Int?,
    val reportingMode: Int?
) {
    internal val protoStructure: Profile.Sensor
        get() = Profile.Sensor.newBuilder().setIsDefault(isDefault).setName(name).setType(type).setVendor(vendor)
            .setVersion(version).setPower(power).setResolution(resolution).setMinDelay(minDelay).setMaximumRange(maxRange).also { b ->
                typeName?.let { b.setKey(it) }
                fifoMaxEventCount?.let { b.setFifoMaxEventCount(it) }
                fifoReservedEventCount?.let { b.setFifoReservedEventCount(it) }
                maxDelay?.let { b.setMaxDelay(it) }
                reportingMode?.let { b.setReportingMode(it) }
            }.build()

    companion object {
        fun instanceFromProtoStructure(sensor: Profile.Sensor) = SensorConverter.instanceFromProtoStructure(sensor)
    }
}
