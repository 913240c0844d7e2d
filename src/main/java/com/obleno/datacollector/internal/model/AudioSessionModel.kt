package com.obleno.datacollector.internal.model

import com.obleno.datacollector.converter.AudioSessionMapper
import com.obleno.datacollector.internal.proto.messages.Polling
import com.squareup.moshi.JsonClass

/** The selected audio route and the routes available. */
@JsonClass(generateAdapter = true)
data class AudioSessionModel(
    val current: CurrentRouteModel,
    val availableRoutes: CurrentRouteModel?
) {
    internal val protoStructure: Polling.AudioSession
        get() = Polling.AudioSession.newBuilder().setCurrentRoute(current.protoStructure).also { b ->
            availableRoutes?.let { b.setAvailableRoute(it.protoStructure) }
        }.build()

    companion object {
        fun instanceFromProtoStructure(audioSession: Polling.AudioSession) = AudioSessionMapper.instanceFromProtoStructure(audioSession)
    }
}
