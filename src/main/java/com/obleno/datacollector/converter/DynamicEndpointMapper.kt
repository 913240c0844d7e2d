package com.obleno.datacollector.converter

import com.obleno.datacollector.internal.model.DynamicEndpointModel
import com.obleno.datacollector.internal.proto.messages.Dynamic

object DynamicEndpointMapper {
    fun instanceFromProtoStructure(dynamicEndpoint: Dynamic.DynamicEndpoint) = DynamicEndpointModel(
        headerFieldsModel = HeaderFieldsMapper.instanceFromProtoStructure(dynamicEndpoint.headerFields),
        firstEpoch = dynamicEndpoint.firstEntryEpoch,
        accModel = dynamicEndpoint.accList.map {
            SensorDataConverter.instanceFromProtoStructure(it)
        },
        gyroModel = dynamicEndpoint.gyroList.map {
            SensorDataConverter.instanceFromProtoStructure(it)
        }
    )
}
