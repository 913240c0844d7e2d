package com.obleno.datacollector.internal.model

import com.obleno.datacollector.internal.proto.messages.Polling
import com.squareup.moshi.JsonClass

/** An audio route: its outputs and inputs. */
@JsonClass(generateAdapter = true)
data class CurrentRouteModel(
    val outputs: List<AudioDeviceModel>?,
    val inputs: List<AudioDeviceModel>? = null
) {
    internal val protoStructure: Polling.CurrentRoute
        get() = Polling.CurrentRoute.newBuilder()
            .addAllOutputs(outputs.orEmpty().map { it.protoStructure })
            .addAllInputs(inputs.orEmpty().map { it.protoStructure })
            .build()
}
