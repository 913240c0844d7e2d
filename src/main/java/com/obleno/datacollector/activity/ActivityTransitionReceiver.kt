/*
 * Receives the broadcasts that Play services sends through the manager's PendingIntent and turns
 * each transition event into an ActivityData entry in the manager's activityDataList. Broadcasts
 * with another action, or without a transition result, add nothing.
 */
package com.obleno.datacollector.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.obleno.common.log.AdLogger
import com.obleno.common.log.LogType
import com.obleno.datacollector.internal.model.ActivityData
import com.google.android.gms.location.ActivityTransitionResult
import java.util.Date

/**
 * Holds the manager it writes into; ActivityTransitionManager creates it as its
 * transitionReceiver.
 */
internal class ActivityTransitionReceiver(private val manager: ActivityTransitionManager) :
    BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (!TextUtils.equals(
                ActivityTransitionManager.TRANSITIONS_RECEIVER_ACTION,
                intent?.action
            )
        ) {
            AdLogger.log(
                LogType.d,
                "ActivityTransition",
                "Unsupported action... Returning"
            )
            return
        }

        intent?.takeIf { ActivityTransitionResult.hasResult(it) }
            ?.let {
                val result = ActivityTransitionResult.extractResult(it)
                // All events in one broadcast share the receipt time in milliseconds, not the time
                // each transition happened.
                val provideTime = Date().time
                // Each entry pairs the five-flag activity string with "ENTER", "EXIT" or
                // "UNKNOWN".
                result?.transitionEvents?.forEach { event ->
                    manager.activityDataList.add(
                        ActivityData(
                            provideTime,
                            manager.getActivitiesString(event.activityType),
                            ActivityTransitionManager.toTransitionType(event.transitionType)
                        )

                    )
                }
            }
    }
}
