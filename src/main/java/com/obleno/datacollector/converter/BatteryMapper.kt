/*
 * Copies the charging flag, level and status of a Common.Battery message into a BatteryModel,
 * field by field.
 */
package com.obleno.datacollector.converter

import com.obleno.datacollector.internal.model.BatteryModel
import com.obleno.datacollector.internal.proto.messages.Common

object BatteryMapper {
    fun instanceFromProtoStructure(battery: Common.Battery) = BatteryModel(
        isCharging = battery.charging,
        level = battery.level,
        status = battery.status
    )
}
