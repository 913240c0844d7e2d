/*
 * Turns a Common.Output message into an OutputModel holding its level and jack-plugged flag, both
 * copied without presence checks.
 */
package com.obleno.datacollector.converter

import com.obleno.datacollector.internal.model.OutputModel
import com.obleno.datacollector.internal.proto.messages.Common

object OutputMapper {
    fun instanceFromProtoStructure(output: Common.Output) = OutputModel(
            output.level,
            output.jackPlugged
    )
}
