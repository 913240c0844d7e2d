package com.obleno.datacollector.internal.model

import com.obleno.datacollector.internal.proto.messages.Polling
import com.squareup.moshi.JsonClass

/** An audio input or output device. */
@JsonClass(generateAdapter = true)
data class AudioDeviceModel(
    val name: String,
    val type: String,
    val voiceCallIO: Boolean? = null
) {
    internal val protoStructure: Polling.AudioDevice
        get() = Polling.AudioDevice.newBuilder().setName(name).setType(type).also { b ->
            voiceCallIO?.let { b.setVoiceCallIO(it) }
        }.build()
}
