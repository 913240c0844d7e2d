/*
 * Copies a decoded Dynamic.SensorData message into a SensorDataModel, renaming t to epochTs and b
 * to background.
 */
package com.obleno.datacollector.converter

import com.obleno.datacollector.internal.model.SensorDataModel
import com.obleno.datacollector.internal.proto.messages.Dynamic

object SensorDataConverter {

    /**
     * Only accuracy is optional here; it comes from a and is null when hasA is false.
     */
    fun instanceFromProtoStructure(sensorData: Dynamic.SensorData) =
        SensorDataModel(
            x = sensorData.x,
            y = sensorData.y,
            z = sensorData.z,
            epochTs = sensorData.t,
            background = sensorData.b,
            accuracy = sensorData.a.takeIf { sensorData.hasA() }
        )
}
