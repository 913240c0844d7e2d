/*
 * Maps a Polling.AudioDevice message to an AudioDeviceModel, copying name and type, while
 * voiceCallIO becomes null when the message leaves it unset.
 */
package com.obleno.datacollector.converter

import com.obleno.datacollector.internal.model.AudioDeviceModel
import com.obleno.datacollector.internal.proto.messages.Polling

object AudioDeviceMapper {
    fun instanceFromProtoStructure(audioDevice: Polling.AudioDevice) = AudioDeviceModel(
        name = audioDevice.name,
        type = audioDevice.type,
        voiceCallIO = if (audioDevice.hasVoiceCallIO()) audioDevice.voiceCallIO else null
    )
}
