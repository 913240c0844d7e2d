/*
 * Converts a Polling.CurrentRoute into a CurrentRouteModel by mapping every output and input audio
 * device through AudioDeviceMapper, keeping list order, so empty lists stay empty.
 */
package com.obleno.datacollector.converter

import com.obleno.datacollector.internal.model.CurrentRouteModel
import com.obleno.datacollector.internal.proto.messages.Polling

object CurrentRouteMapper {
    fun instanceFromProtoStructure(currentRoute: Polling.CurrentRoute) = CurrentRouteModel(
        outputs = currentRoute.outputsList.map {
            AudioDeviceMapper.instanceFromProtoStructure(it)
        },
        inputs = currentRoute.inputsList.map {
            AudioDeviceMapper.instanceFromProtoStructure(it)
        },
    )
}
