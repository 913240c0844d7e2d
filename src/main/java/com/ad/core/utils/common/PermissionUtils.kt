/*
 * Keeps a host-controlled allow list over a fixed set of Android permissions and routes permission
 * checks through it. Every listed permission starts as allowed. setPermissionStatus changes only
 * names already in the map, logs each change to analytics, and mirrors fine location into
 * CommonContext. The check methods consult the map first and return DENIED_BY_HOST_APP without
 * asking the system when a permission is disallowed or unlisted. reinit restores the initial
 * all-allowed state.
 */
package com.ad.core.utils.common

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.content.ContextCompat

import com.ad.core.AdSDK
import com.obleno.common.CommonContext
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsEvent

internal object PermissionUtils {
    /**
     * This is not a PackageManager result code, so isGranted and any comparison with
     * PERMISSION_GRANTED treat it as denied.
     */
    const val DENIED_BY_HOST_APP: Int = 10001
    val permissionNames = mutableListOf(
        Manifest.permission.INTERNET,
        Manifest.permission.VIBRATE,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CALL_PHONE,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.ACCESS_NETWORK_STATE,
        Manifest.permission.ACCESS_WIFI_STATE,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) "com.google.android.gms.permission.ACTIVITY_RECOGNITION" else Manifest.permission.ACTIVITY_RECOGNITION,
        Manifest.permission.WRITE_CONTACTS,
        Manifest.permission.WRITE_CALENDAR,
        Manifest.permission.CAMERA,
        Manifest.permission.POST_NOTIFICATIONS
    ).apply {
        // Bluetooth permissions depend on the platform level: the scan and connect pair applies
        // from Android 12 (S) on, and the single legacy permission applies before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            addAll(listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT))
        } else {
            add(Manifest.permission.BLUETOOTH)
        }
    }

    /**
     * This map is built from permissionNames, so its key set fixes which permissions the host can
     * change.
     */
    val permissionStatuses = mutableMapOf<String, Boolean>().apply {
        putAll(permissionNames.map { it to true }.toMap())
    }

    fun Int.isGranted() = this == PackageManager.PERMISSION_GRANTED

    fun setPermissionStatus(permission: String, value: Boolean) {
        // Unknown names are ignored entirely: nothing is logged or added, so getPermissionStatus
        // keeps returning false for them.
        permissionStatuses[permission]?.let {
            AdSDK.analytics?.log(
                AnalyticsEvent(
                    name = "permission-set",
                    protocolName = "INTEGRATION",
                    level = AnalyticsCollector.Level.INFO,
                    params = mutableMapOf(
                        "permissionName" to permission,
                        "permissionValue" to value
                    )
                )
            )

            permissionStatuses[permission] = value

            if (Manifest.permission.ACCESS_FINE_LOCATION == permission) {
                CommonContext.isLocationEnabled = value
            }
        }
    }

    fun checkCallingOrSelfPermission(context: Context, permission: String): Int = if (getPermissionStatus(permission)) {
        context.checkCallingOrSelfPermission(permission)
    } else {
        DENIED_BY_HOST_APP
    }

    fun checkSelfPermission(context: Context, permission: String): Int = if (getPermissionStatus(permission)) {
        ContextCompat.checkSelfPermission(context, permission)
    } else {
        DENIED_BY_HOST_APP
    }

    fun getPermissionStatus(permission: String) = permissionStatuses[permission] ?: false

    internal fun reinit() {
        permissionStatuses.clear()
        permissionStatuses.putAll(permissionNames.map { it to true }.toMap())
    }
}
