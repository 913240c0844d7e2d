/*
 * A predicate that is true when a weak reference's referent equals the given permissionAction.
 */
package com.obleno.interactivead.action

import java.lang.ref.WeakReference

internal class ListenerMatcher(val permissionAction: PermissionAction) :
    (WeakReference<*>) -> Boolean {

    override fun invoke(reference: WeakReference<*>): Boolean {
        return reference.get() == permissionAction
    }
}
