/*
 * Converts a Polling.ActivityData protobuf message into the internal ActivityData model, copying
 * epoch and activities and turning an unset transition type into null.
 */
package com.obleno.datacollector.converter

import com.obleno.datacollector.internal.model.ActivityData
import com.obleno.datacollector.internal.proto.messages.Polling

object ActivityDataMapper {
    fun instanceFromProtoStructure(activityData: Polling.ActivityData) = ActivityData(
        epoch = activityData.epoch,
        activities = activityData.activities,
        transitionType = if (activityData.hasTransitionType()) activityData.transitionType else null
    )
}
