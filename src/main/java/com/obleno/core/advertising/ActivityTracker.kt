/*
 * Records the most recently resumed activity in AdSDK.currentActivity as a weak reference, so the
 * foreground activity can be reached without that reference keeping it from being
 * garbage-collected; every other lifecycle callback does nothing.
 */
package com.obleno.core.advertising

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.ad.core.AdSDK
import java.lang.ref.WeakReference

internal class ActivityTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        AdSDK.currentActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
