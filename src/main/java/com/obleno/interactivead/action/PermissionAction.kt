/*
 * Asks the user for Android permissions named by an ad, through one PermissionActivity shared by
 * all pending actions. start maps the ad's keywords to permissions and keeps only those the app is
 * denied. It records this action in PermissionManager.permissionActivityListenerMap under its
 * request code, then either runs onActivityCreated on a live activity or launches the activity
 * once. onActivityCreated either sends the user to the app's settings page or calls
 * requestPermissions, and onRequestResult tracks one GRANTED or DENIED event per permission. Every
 * path that calls actionDidFinish also calls unregister, and the last action to leave resets the
 * shared manager state and finishes the activity.
 */
package com.obleno.interactivead.action

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.edit
import com.ad.core.AdSDK
import com.ad.core.utils.common.PermissionUtils
import com.obleno.interactivead.data.EventType
import com.obleno.interactivead.internal.action.Action
import com.obleno.interactivead.internal.action.PermissionActivity
import com.obleno.interactivead.internal.model.ActionTypeData
import com.obleno.interactivead.internal.model.PermissionParams
import java.lang.ref.WeakReference

/**
 * Instances share PermissionManager state, so request codes stay distinct only until the map
 * empties and count restarts at 0.
 */
class PermissionAction(override val actionTypeData: ActionTypeData) :
    Action, ActivityCreatedListener, PermissionResultListener {
    companion object

    // each action takes the next request code
    val requestCode = PermissionManager.count++
    private val permissions = ArrayList<String>()

    override var listener: WeakReference<ActionListener>? = null

    /**
     * Removes this action from both the map and the activity's listener list. Once the map is
     * empty, it clears the creating flag, restarts request codes at 0 and finishes the activity,
     * so the next start launches a fresh one.
     */
    private fun unregister() {
        PermissionManager.permissionActivityListenerMap.remove(requestCode)
        PermissionManager.permissionActivity?.listenerList?.removeAll { it.get() == this }
        if (PermissionManager.permissionActivityListenerMap.isEmpty()) {
            PermissionManager.activityIsCreating = false
            PermissionManager.count = 0
            PermissionManager.permissionActivity?.finish()
        }
    }

    override fun onActivityCreated() {
        val currentActivity = PermissionManager.permissionActivity ?: return
        currentActivity.listenerList.add(WeakReference(this))
        // Keeps the permissions for which PermissionUtils.getPermissionStatus returns true,
        // filtering a copy of the collected list.
        val notGrantedPermissions = permissions.toList().filter { PermissionUtils.getPermissionStatus(it) }
        if (notGrantedPermissions.isEmpty()) {
            // nothing left to request; just finish
            listener?.get()?.actionDidFinish(this)
            unregister()
            return
        } else {
            // a permission never asked for has no rationale either: only one asked for before is denied for good
            val asked = currentActivity.getSharedPreferences("obleno_asked_permissions", Context.MODE_PRIVATE)
            // For example, camera asked once and then denied with "don't ask again" gives true,
            // while a first-time request gives false because the stored flag defaults to false.
            val permissionsWithPermanentDenials = notGrantedPermissions.any {
                asked.getBoolean(it, false) && !ActivityCompat.shouldShowRequestPermissionRationale(currentActivity, it)
            }
            if (permissionsWithPermanentDenials) {
                listener?.get()?.actionTrackEvent(this, EventType.SEND_TO_SETTINGS)
                // Opens this app's details screen in Settings as a new task started from the
                // application context, and the action finishes at once without waiting for the
                // user.
                val intent = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse(
                        "package:${AdSDK.applicationContext?.packageName}"
                    )
                ).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                AdSDK.applicationContext?.startActivity(intent)
                listener?.get()?.actionDidFinish(this)
                unregister()
                return
            } else {
                // Each permission is marked as asked before the request, so a later denial with no
                // rationale is read as permanent rather than as never asked.
                asked.edit { notGrantedPermissions.forEach { putBoolean(it, true) } }
                ActivityCompat.requestPermissions(
                    currentActivity, notGrantedPermissions.toTypedArray(), requestCode
                )
            }
        }
    }

    override fun onRequestResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        // A call carrying any other request code leaves this action untouched.
        if (requestCode == this.requestCode) {
            permissions.forEachIndexed { index, it ->
                val extraData: HashMap<String, String> = HashMap()
                extraData.put("aw_0_awz.permission", it)
                // Results are matched to permissions by index. A code other than GRANTED or DENIED
                // sends no event, but the action still finishes.
                when (grantResults[index]) {
                    PackageManager.PERMISSION_GRANTED -> {
                        listener?.get()?.actionTrackEvent(
                            this, EventType.GRANTED, extraData
                        )
                    }
                    PackageManager.PERMISSION_DENIED -> {
                        listener?.get()?.actionTrackEvent(
                            this, EventType.DENIED, extraData
                        )
                    }
                }
            }
            listener?.get()?.actionDidFinish(this)
            unregister()
        }
    }

    /**
     * Only keywords that map to a permission the app is currently denied are collected, and
     * unknown keywords are dropped.
     */
    override fun start() {
        (actionTypeData.params as? PermissionParams)?.let { permissionParams ->
            AdSDK.applicationContext?.let { applicationContext ->
                permissionParams.list?.forEach {
                    val permission = when (it) {
                        "camera" -> Manifest.permission.CAMERA
                        "microphone" -> Manifest.permission.RECORD_AUDIO
                        "phone" -> Manifest.permission.CALL_PHONE
                        "calendar" -> Manifest.permission.WRITE_CALENDAR
                        "contacts" -> Manifest.permission.WRITE_CONTACTS
                        "storage" -> Manifest.permission.WRITE_EXTERNAL_STORAGE
                        "location" -> Manifest.permission.ACCESS_COARSE_LOCATION
                        "location_advanced" -> Manifest.permission.ACCESS_FINE_LOCATION
                        "phone_state" -> Manifest.permission.READ_PHONE_STATE
                        else -> null
                    }
                    permission?.let {
                        if (PermissionUtils.checkSelfPermission(
                                applicationContext, it
                            ) == PackageManager.PERMISSION_DENIED
                        ) {
                            permissions.add(it)
                        }
                    }
                }

                if (permissions.isNotEmpty()) {
                    // If a live, non-finishing activity exists, the request runs at once. If one
                    // is already being launched, the action only waits in the map. Otherwise this
                    // action registers and launches the activity itself, setting
                    // activityIsCreating so later actions do not launch a second one.
                    val currentActivity = PermissionManager.permissionActivity
                    if (currentActivity != null && !currentActivity.isFinishing) {
                        PermissionManager.permissionActivityListenerMap[requestCode] = this
                        onActivityCreated()
                    } else if (!PermissionManager.activityIsCreating) {
                        PermissionManager.permissionActivityListenerMap[requestCode] = this
                        PermissionManager.activityIsCreating = true
                        val intent = Intent(
                            applicationContext, PermissionActivity::class.java
                        ).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
                        applicationContext.startActivity(intent)
                    } else {
                        PermissionManager.permissionActivityListenerMap[requestCode] = this
                    }
                } else {
                    // ERROR is tracked when nothing is left to request, such as when every listed
                    // permission is already held or unknown.
                    listener?.get()?.actionTrackEvent(this, EventType.ERROR)
                }
                return
            }
        }

        // Reached when params are not PermissionParams or the application context is null.
        listener?.get()?.actionTrackEvent(this, EventType.ERROR)
    }
}
