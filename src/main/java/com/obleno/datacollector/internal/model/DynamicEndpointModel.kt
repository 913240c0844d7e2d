package com.obleno.datacollector.internal.model

import com.obleno.datacollector.internal.proto.messages.Dynamic
import com.squareup.moshi.JsonClass

/** The body of a dynamic request: a batch of accelerometer and gyroscope samples from [timestamp] on. */
@JsonClass(generateAdapter = true)
data class DynamicEndpointModel(
    val headerFields: HeaderFieldsModel,
    val timestamp: Long,
    val accelerometerData: List<SensorDataModel>?,
    val gyroscopeData: List<SensorDataModel>?
) {
    fun getProtoStructure(): Dynamic.DynamicEndpoint =
        Dynamic.DynamicEndpoint.newBuilder().setHeaderFields(headerFields.protoStructure).setFirstEntryEpoch(timestamp)
            .addAllAcc(accelerometerData.orEmpty().map { it.protoStructure })
            .addAllGyro(gyroscopeData.orEmpty().map { it.protoStructure })
            .build()
}
