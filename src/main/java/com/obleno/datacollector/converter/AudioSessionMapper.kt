package com.obleno.datacollector.converter

import com.obleno.datacollector.internal.model.AudioSessionModel
import com.obleno.datacollector.internal.proto.messages.Polling

object AudioSessionMapper {
    fun instanceFromProtoStructure(audioSession: Polling.AudioSession) = AudioSessionModel(
        currentRoute = CurrentRouteMapper.instanceFromProtoStructure(audioSession.currentRoute),
        availableRoute = if (audioSession.hasAvailableRoute()) {
            CurrentRouteMapper.instanceFromProtoStructure(audioSession.availableRoute)
        } else {
            null
        },
    )
}
