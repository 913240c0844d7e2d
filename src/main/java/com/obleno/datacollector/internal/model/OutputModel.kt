package com.obleno.datacollector.internal.model

import com.obleno.datacollector.converter.OutputMapper
import com.obleno.datacollector.internal.proto.messages.Common
import com.squareup.moshi.JsonClass

/** The music volume (0 to 1) and whether headphones are plugged. */
@JsonClass(generateAdapter = true)
data class OutputModel(
    val volume: Double,
    val plugged: Boolean
) {
    internal val protoStructure: Common.Output
        get() = Common.Output.newBuilder().setLevel(volume).setJackPlugged(plugged).build()

    companion object {
        fun instanceFromProtoStructure(output: Common.Output) = OutputMapper.instanceFromProtoStructure(output)
    }
}
