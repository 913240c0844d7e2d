package com.obleno.datacollector.converter

import com.obleno.datacollector.internal.model.SensorModel
import com.obleno.datacollector.internal.proto.messages.Profile

class SensorConverter {

    fun instanceFromProtoStructure(sensor: Profile.Sensor) =
        SensorModel(
            type = sensor.type,
            key = sensor.key.takeIf { sensor.hasKey() },
            isDefault = sensor.isDefault,
            name = sensor.name,
            vendor = sensor.vendor,
            version = sensor.version,
            power = sensor.power,
            resolution = sensor.resolution,
            minDelay = sensor.minDelay,
            maximumRange = sensor.maximumRange,
            fifoMaxEventCount = sensor.takeIf { sensor.hasFifoMaxEventCount() }?.run { fifoMaxEventCount },
            fifoReservedEventCount = sensor.takeIf { sensor.hasFifoReservedEventCount() }?.run { fifoReservedEventCount },
            maxDelay = sensor.takeIf { sensor.hasMaxDelay() }?.run { maxDelay },
            reportingMode = sensor.takeIf { sensor.hasReportingMode() }?.run { reportingMode })
}
