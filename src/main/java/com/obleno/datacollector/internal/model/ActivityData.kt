package com.obleno.datacollector.internal.model

import com.obleno.datacollector.converter.ActivityDataMapper
import com.obleno.datacollector.internal.proto.messages.Polling
import com.squareup.moshi.JsonClass

/** A motion activity transition: when, the activities' flags, enter or exit. */
@JsonClass(generateAdapter = true)
data class ActivityData(
    val epoch: Long,
    val activities: String,
    val transitionType: String?
) {
    internal val protoStructure: Polling.ActivityData
        get() = Polling.ActivityData.newBuilder().setEpoch(epoch).setActivities(activities).also { b ->
            transitionType?.let { b.setTransitionType(it) }
        }.build()

    companion object {
        fun instanceFromProtoStructure(activityData: Polling.ActivityData) = ActivityDataMapper.instanceFromProtoStructure(activityData)
    }
}
