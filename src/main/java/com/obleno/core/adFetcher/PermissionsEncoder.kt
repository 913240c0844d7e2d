package com.obleno.core.adFetcher

import android.content.pm.PackageManager
import com.ad.core.AdSDK
import com.ad.core.utils.common.PermissionUtils

/** The state of each permission the SDK knows, in the order of [PermissionUtils.permissionNames]: 1 granted, 0 denied, N denied by the app. */
object PermissionsEncoder {
    fun getOblenoPermissionsString(): String {
        val context = AdSDK.applicationContext ?: return ""
        return PermissionUtils.permissionNames.joinToString("") {
            when (PermissionUtils.checkSelfPermission(context, it)) {
                PackageManager.PERMISSION_GRANTED -> "1"
                PermissionUtils.DENIED_BY_HOST_APP -> "N"
                else -> "0"
            }
        }
    }
}
