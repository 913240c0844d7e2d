package com.obleno.datacollector.converter

import com.obleno.datacollector.internal.model.SensorDataModel
import com.obleno.datacollector.internal.proto.messages.Dynamic

class SensorDataConverter {

    fun instanceFromProtoStructure(sensorData: Dynamic.SensorData) =
        SensorDataModel(
            x = sensorData.x,
            y = sensorData.y,
            z = sensorData.z,
            t = sensorData.t,
            b = sensorData.b,
            a = sensorData.a.takeIf { sensorData.hasA() }
        )
}
