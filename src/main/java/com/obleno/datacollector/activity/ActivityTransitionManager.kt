/*
 * Registers with Google Play services activity recognition for enter and exit transitions of five
 * activities, routes the resulting broadcasts to ActivityTransitionReceiver, and buffers them as
 * ActivityData for polling. Construction only builds the transition list and stores the listener.
 * initialize must run next, because it creates the PendingIntent that enableActivityTransitions
 * and disableActivityTransition both need; it then checks the permission, requests updates and
 * registers the receiver. The receiver appends to activityDataList, getDataForPolling drains it,
 * and cleanup undoes registration and empties the buffer. Listeners are held weakly and are told
 * when registration or removal finishes.
 */
package com.obleno.datacollector.activity

import android.Manifest
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.ad.core.AdSDK
import com.ad.core.utils.common.PermissionUtils
import com.obleno.common.Utils
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.core.zc.ZCManager
import com.obleno.datacollector.internal.model.ActivityData
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransition.ACTIVITY_TRANSITION_ENTER
import com.google.android.gms.location.ActivityTransition.ACTIVITY_TRANSITION_EXIT
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.DetectedActivity
import com.google.android.gms.tasks.Task
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * maxActivities takes the config value at construction and is read again in initialize, so a
 * config change between the two takes effect.
 */
class ActivityTransitionManager(
    listener: ActivityListener? = null,
    var maxActivities: Int = ZCManager.getZcConfig().general.motionActivity.maxNumberOfActivities
) {
    companion object {
        /**
         * The same action goes on the PendingIntent's Intent, the receiver's IntentFilter and the
         * check in onReceive; broadcasts only get through when all three match.
         */
        internal const val TRANSITIONS_RECEIVER_ACTION: String =
            "com.obleno.datacollector.TRANSITIONS_RECEIVER_ACTION"

        /**
         * Covers the five requested activity types; any other DetectedActivity code yields
         * "UNKNOWN".
         */
        internal fun toActivityString(activity: Int): String {
            return when (activity) {
                DetectedActivity.WALKING -> "WALKING"
                DetectedActivity.ON_BICYCLE -> "ON BICYCLE"
                DetectedActivity.IN_VEHICLE -> "IN VEHICLE"
                DetectedActivity.STILL -> "STILL"
                DetectedActivity.RUNNING -> "RUNNING"
                else -> "UNKNOWN"
            }
        }

        internal fun toTransitionType(transition: Int): String {
            return when (transition) {
                ActivityTransition.ACTIVITY_TRANSITION_ENTER -> "ENTER"
                ActivityTransition.ACTIVITY_TRANSITION_EXIT -> "EXIT"
                else -> "UNKNOWN"
            }
        }
    }

    /**
     * Filled by ActivityTransitionReceiver, trimmed by getDataForPolling and emptied by cleanup.
     */
    internal val activityDataList: MutableList<ActivityData> = arrayListOf()
    /**
     * Weak references let a listener be garbage-collected without calling removeListener. Each
     * forEach on a copy-on-write list walks a snapshot, so the loops in addListener and
     * removeListener can remove entries while iterating.
     */
    internal var listenerList: CopyOnWriteArrayList<WeakReference<ActivityListener>> =
        CopyOnWriteArrayList()
    /**
     * Fixed at construction; it selects which permission check applies.
     */
    private val isSdk29OrNewer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    /**
     * Null until initialize and again after cleanup; while it is null, enable and disable report
     * failure through their callbacks.
     */
    private var pendingIntent: PendingIntent? = null
    /**
     * Holds the ten transitions built in init, all passed together to ActivityTransitionRequest.
     */
    internal val activityTransitionList: MutableList<ActivityTransition> = arrayListOf()
    /**
     * Gets this manager so that broadcasts can append to activityDataList.
     */
    internal var transitionReceiver: BroadcastReceiver = ActivityTransitionReceiver(this)

    /**
     * Neither step contacts the system, so no updates arrive until initialize.
     */
    init {
        listener?.let { addListener(it) }
        buildActivityTransitions()
    }

    /**
     * Adds an enter and an exit for each of STILL, WALKING, RUNNING, ON_BICYCLE and IN_VEHICLE,
     * ten entries in all; only init calls it.
     */
    private fun buildActivityTransitions() {
        with(activityTransitionList) {
            add(
                ActivityTransition.Builder()
                    .setActivityType(DetectedActivity.STILL)
                    .setActivityTransition(ACTIVITY_TRANSITION_ENTER)
                    .build()
            )
            add(
                ActivityTransition.Builder()
                    .setActivityType(DetectedActivity.STILL)
                    .setActivityTransition(ACTIVITY_TRANSITION_EXIT)
                    .build()
            )
            add(
                ActivityTransition.Builder()
                    .setActivityType(DetectedActivity.WALKING)
                    .setActivityTransition(ACTIVITY_TRANSITION_ENTER)
                    .build()
            )
            add(
                ActivityTransition.Builder()
                    .setActivityType(DetectedActivity.WALKING)
                    .setActivityTransition(ACTIVITY_TRANSITION_EXIT)
                    .build()
            )
            add(
                ActivityTransition.Builder()
                    .setActivityType(DetectedActivity.RUNNING)
                    .setActivityTransition(ACTIVITY_TRANSITION_ENTER)
                    .build()
            )
            add(
                ActivityTransition.Builder()
                    .setActivityType(DetectedActivity.RUNNING)
                    .setActivityTransition(ACTIVITY_TRANSITION_EXIT)
                    .build()
            )
            add(
                ActivityTransition.Builder()
                    .setActivityType(DetectedActivity.ON_BICYCLE)
                    .setActivityTransition(ACTIVITY_TRANSITION_ENTER)
                    .build()
            )
            add(
                ActivityTransition.Builder()
                    .setActivityType(DetectedActivity.ON_BICYCLE)
                    .setActivityTransition(ACTIVITY_TRANSITION_EXIT)
                    .build()
            )
            add(
                ActivityTransition.Builder()
                    .setActivityType(DetectedActivity.IN_VEHICLE)
                    .setActivityTransition(ACTIVITY_TRANSITION_ENTER)
                    .build()
            )
            add(
                ActivityTransition.Builder()
                    .setActivityType(DetectedActivity.IN_VEHICLE)
                    .setActivityTransition(ACTIVITY_TRANSITION_EXIT)
                    .build()
            )
        }
    }

    /**
     * Prunes references whose listener was collected, then adds only when no live entry equals the
     * listener, so adding the same listener twice keeps a single entry.
     */
    fun addListener(listener: ActivityListener) {
        listenerList.forEach { if (it.get() == null) listenerList.remove(it) }

        if (listenerList.none { it.get() == listener })
            listenerList.add(WeakReference(listener))
    }

    fun removeListener(listener: ActivityListener) {
        listenerList.forEach { if (it.get() == null) listenerList.remove(it) }
        // A second pass removes every entry equal to the listener.
        listenerList.forEach { if (it.get() == listener) listenerList.remove(it) }
    }

    /**
     * Rereads maxActivities from config and does nothing more when AdSDK has no application
     * context.
     */
    internal fun initialize() {
        maxActivities = ZCManager.getZcConfig().general.motionActivity.maxNumberOfActivities
        // The Intent is made explicit with setPackage. From Android 12 a PendingIntent must state
        // its mutability, and FLAG_MUTABLE lets Play services add the transition result extras
        // that the receiver reads.
        AdSDK.applicationContext?.let { applicationContext ->
            pendingIntent = PendingIntent.getBroadcast(
                applicationContext,
                123,
                Intent(TRANSITIONS_RECEIVER_ACTION).setPackage(applicationContext.packageName),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
            )

            // When permission is denied, only an analytics event is logged: no updates are
            // requested and the receiver stays unregistered.
            if (AdSDK.applicationContext.checkPermission()) {
                val event = AnalyticsEvent(
                    "start-motion-activity-ok",
                    "INTEGRATION",
                    AnalyticsCollector.Level.ERROR,
                    emptyMap()
                )
                AdSDK.analytics?.log(event)

                // Listeners are notified on both success and failure, so a notification means the
                // attempt finished, not that it succeeded.
                enableActivityTransitions(
                    { listenerList.forEach { notifyActivityListener(it.get()) } },
                    { listenerList.forEach { listener -> notifyActivityListener(listener.get()) } }
                )

                // Registered as not exported, with the same action as the PendingIntent.
                ContextCompat.registerReceiver(
                    applicationContext,
                    transitionReceiver,
                    IntentFilter(TRANSITIONS_RECEIVER_ACTION),
                    ContextCompat.RECEIVER_NOT_EXPORTED
                )
            } else {
                val event = AnalyticsEvent(
                    "motion-activity-not-authorised",
                    "INTEGRATION",
                    AnalyticsCollector.Level.ERROR,
                    emptyMap()
                )
                AdSDK.analytics?.log(event)
            }
        }
    }

    /**
     * A null context gives false. Below Android 10 the Play services activity permission is
     * checked through PermissionUtils; from Android 10 on, the runtime ACTIVITY_RECOGNITION
     * permission must be granted.
     */
    private fun Context?.checkPermission(): Boolean {
        return when {
            this == null -> false
            !isSdk29OrNewer -> PermissionUtils.getPermissionStatus(
                "com.google.android.gms.permission.ACTIVITY_RECOGNITION"
            )

            else -> PermissionUtils.checkSelfPermission(
                this,
                Manifest.permission.ACTIVITY_RECOGNITION
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * disableActivityTransition reads pendingIntent, so pendingIntent is cleared only after that
     * call.
     */
    fun cleanup() {
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver was never
            // registered, for example after a denied permission; the exception is swallowed.
            AdSDK.applicationContext?.unregisterReceiver(transitionReceiver)
        } catch (e: Exception) {
        }
        disableActivityTransition(
            { listenerList.forEach { notifyActivityListener(it.get()) } },
            { listenerList.forEach { listener -> notifyActivityListener(listener.get()) } }
        )
        pendingIntent = null
        activityDataList.clear()
    }

    internal fun disableActivityTransition(
        unregisterSuccess: () -> Unit,
        unregisterFail: (Exception) -> Unit,
    ) {
        // A missing context or PendingIntent reports failure at once with an Exception; otherwise
        // the Task callbacks report the result later.
        AdSDK.applicationContext?.let { applicationContext ->
            pendingIntent?.let { pendingIntent ->
                val task: Task<Void> =
                    ActivityRecognition.getClient(applicationContext)
                        .removeActivityTransitionUpdates(pendingIntent)
                task.addOnSuccessListener {
                    unregisterSuccess()
                }
                task.addOnFailureListener {
                    unregisterFail(it)
                }
            } ?: unregisterFail(Exception("Provided pending intent is null"))
        } ?: unregisterFail(Exception("ApplicationContext is null"))
    }

    internal fun enableActivityTransitions(
        registerSuccess: () -> Unit,
        registerFail: (Exception) -> Unit,
    ) {
        // The PendingIntent given here must be the one later passed to
        // removeActivityTransitionUpdates to stop these updates.
        val request = ActivityTransitionRequest(activityTransitionList)
        AdSDK.applicationContext?.let { applicationContext ->
            pendingIntent?.let { pendingIntent ->
                val task: Task<Void> =
                    ActivityRecognition.getClient(applicationContext)
                        .requestActivityTransitionUpdates(request, pendingIntent)

                task.addOnSuccessListener { registerSuccess() }
                task.addOnFailureListener { registerFail(it) }
            } ?: registerFail(Exception("Provided pending intent is null"))
        } ?: registerFail(Exception("ApplicationContext is null"))
    }

    private fun notifyActivityListener(listener: ActivityListener?) {
        // Cleared weak references pass null and are skipped.
        listener?.onActivityTransitionsUpdated()
    }

    // One flag per activity: still, running, walking, on bicycle, in vehicle
    internal fun getActivitiesString(activityType: Int): String =
        StringBuilder("00000").apply {
            // At most one flag is set; any other code leaves "00000". Example: RUNNING gives
            // "01000" and IN_VEHICLE gives "00001".
            when (activityType) {
                DetectedActivity.STILL -> setCharAt(0, '1')
                DetectedActivity.WALKING -> setCharAt(2, '1')
                DetectedActivity.ON_BICYCLE -> setCharAt(3, '1')
                DetectedActivity.IN_VEHICLE -> setCharAt(4, '1')
                DetectedActivity.RUNNING -> setCharAt(1, '1')
            }
        }.toString()

    // Returns the latest entries and keeps only the most recent one for the next poll
    internal fun getDataForPolling(): List<ActivityData> =
        activityDataList.takeLast(maxActivities).also {
            // Example: with five distinct entries and maxActivities 3, the last three are returned
            // and only the fifth stays, so the next poll returns it again. An empty list returns
            // empty, and takeLast throws when maxActivities is negative.
            activityDataList.removeAll(activityDataList.dropLast(1))
        }
}
