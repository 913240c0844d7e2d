package com.obleno.interactivead.internal.action

import android.app.Activity
import android.os.Bundle
import com.obleno.interactivead.action.PermissionManager
import com.obleno.interactivead.action.PermissionResultListener
import java.lang.ref.WeakReference

/** A see-through activity that the permission actions ask the system's permission dialogs from. */
class PermissionActivity : Activity() {
    val listenerList: MutableList<WeakReference<PermissionResultListener>> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PermissionManager.permissionActivity = this
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        listenerList.toList().forEach { it.get()?.onRequestResult(requestCode, permissions, grantResults) }
    }

    override fun onDestroy() {
        if (PermissionManager.permissionActivity == this) PermissionManager.permissionActivity = null
        super.onDestroy()
    }
}
