/*
 * Holds the state shared by PermissionAction instances around a single PermissionActivity: the
 * launch flag, the request code counter and the pending actions keyed by code.
 */
package com.obleno.interactivead.action

import com.obleno.interactivead.internal.action.PermissionActivity
import java.util.concurrent.ConcurrentHashMap

internal object PermissionManager {
    internal var activityIsCreating = false
    var count = 0
    internal var permissionActivityListenerMap: ConcurrentHashMap<Int, ActivityCreatedListener> =
        ConcurrentHashMap()

    /**
     * Assigning a value, even null, clears the launch flag and notifies every pending action.
     */
    internal var permissionActivity: PermissionActivity? = null
        set(value) {
            field = value
            activityIsCreating = false
            permissionActivityListenerMap.values.forEach { it.onActivityCreated() }
        }
}
