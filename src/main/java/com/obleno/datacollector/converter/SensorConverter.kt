/*
 * Maps a decoded Profile.Sensor message onto a SensorModel through a stateless singleton object
 * rather than a class that has to be instantiated.
 */
package com.obleno.datacollector.converter

import com.obleno.datacollector.internal.model.SensorModel
import com.obleno.datacollector.internal.proto.messages.Profile

object SensorConverter {

    /**
     * The base fields are always copied, with key renamed to typeName and maximumRange to
     * maxRange. The key and the two fifo counts, maxDelay and reportingMode are null when unset,
     * so a sensor without maxDelay yields a null maxDelay rather than the proto default.
     */
    fun instanceFromProtoStructure(sensor: Profile.Sensor) =
        SensorModel(
            type = sensor.type,
            typeName = sensor.key.takeIf { sensor.hasKey() },
            isDefault = sensor.isDefault,
            name = sensor.name,
            vendor = sensor.vendor,
            version = sensor.version,
            power = sensor.power,
            resolution = sensor.resolution,
            minDelay = sensor.minDelay,
            maxRange = sensor.maximumRange,
            fifoMaxEventCount = sensor.takeIf { sensor.hasFifoMaxEventCount() }?.run { fifoMaxEventCount },
            fifoReservedEventCount = sensor.takeIf { sensor.hasFifoReservedEventCount() }?.run { fifoReservedEventCount },
            maxDelay = sensor.takeIf { sensor.hasMaxDelay() }?.run { maxDelay },
            reportingMode = sensor.takeIf { sensor.hasReportingMode() }?.run { reportingMode })
}
