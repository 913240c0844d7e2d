/*
 * Builds a DynamicEndpointModel from a Dynamic.DynamicEndpoint message, with header fields going
 * through HeaderFieldsMapper and each accelerometer and gyroscope sample going through
 * SensorDataConverter.
 */
package com.obleno.datacollector.converter

import com.obleno.datacollector.internal.model.DynamicEndpointModel
import com.obleno.datacollector.internal.proto.messages.Dynamic

object DynamicEndpointMapper {
    /**
     * The model's timestamp is the message's first-entry epoch, since the endpoint has no separate
     * timestamp mapping.
     */
    fun instanceFromProtoStructure(dynamicEndpoint: Dynamic.DynamicEndpoint) = DynamicEndpointModel(
        headerFields = HeaderFieldsMapper.instanceFromProtoStructure(dynamicEndpoint.headerFields),
        timestamp = dynamicEndpoint.firstEntryEpoch,
        accelerometerData = dynamicEndpoint.accList.map {
            SensorDataConverter.instanceFromProtoStructure(it)
        },
        gyroscopeData = dynamicEndpoint.gyroList.map {
            SensorDataConverter.instanceFromProtoStructure(it)
        }
    )
}
