/*
 * Turns a Polling.AudioSession into an AudioSessionModel, using CurrentRouteMapper for both the
 * current route and the optional available route.
 */
package com.obleno.datacollector.converter

import com.obleno.datacollector.internal.model.AudioSessionModel
import com.obleno.datacollector.internal.proto.messages.Polling

object AudioSessionMapper {
    fun instanceFromProtoStructure(audioSession: Polling.AudioSession) = AudioSessionModel(
        current = CurrentRouteMapper.instanceFromProtoStructure(audioSession.currentRoute),
        availableRoutes = if (audioSession.hasAvailableRoute()) {
            CurrentRouteMapper.instanceFromProtoStructure(audioSession.availableRoute)
        } else {
            // An unset available route yields null rather than a route built from the proto's
            // empty default.
            null
        },
    )
}
