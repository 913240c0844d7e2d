/*
 * Holds the process-wide ad SDK state: the application context, the foreground flag, the analytics
 * collector and the registered modules. initialize first calls cleanup, then registers activity
 * callbacks and a process lifecycle observer, publishes context and analytics to CommonContext,
 * and adds the companion and video modules. The observer turns process start and stop into the
 * isInForeground flag, which is pushed to CommonContext and to every live listener. Listeners are
 * held weakly, so callers must keep their own strong reference for callbacks to keep arriving.
 */
package com.ad.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.ad.core.companion.AdCompanionOptions
import com.ad.core.macro.UrlEventDispatcher
import com.ad.core.module.ModuleManager
import com.obleno.common.CommonContext
import com.obleno.common.analytics.AnalyticsCollectorForModules
import com.obleno.common.analytics.internal.AnalyticsCollectorCore
import com.obleno.common.log.AdLogger
import com.obleno.common.log.LogType
import com.obleno.core.advertising.ActivityTracker
import com.obleno.core.companion2.CompanionManager
import com.obleno.core.y.VideoRegistry
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

object AdSDK {

    /**
     * Receives true when the process comes to the foreground and false when it goes to the
     * background.
     */
    fun interface Listener {
        fun onUpdateProcessState(newForegroundState: Boolean)
    }

    var integratorContext: IntegratorContext? = null

    var applicationContext: Context? = null
        private set

    private val activityLifecycleCallbacks = ActivityTracker()

    /**
     * Both callbacks update the flag before notifying anyone, but onStart tells listeners before
     * CommonContext while onStop tells CommonContext first.
     */
    internal val appLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            AdLogger.log(LogType.d, "AdSDK lifecycle", "Foreground")
            isInForeground = true
            listenerList.forEach { list -> list.get()?.onUpdateProcessState(isInForeground) }
            CommonContext.setIsInForeground(isInForeground)
        }

        override fun onStop(owner: LifecycleOwner) {
            AdLogger.log(LogType.d, "AdSDK lifecycle", "Background")
            isInForeground = false
            CommonContext.setIsInForeground(isInForeground)
            listenerList.forEach { list -> list.get()?.onUpdateProcessState(isInForeground) }
        }
    }

    var isInForeground: Boolean = false
        private set

    /**
     * Iteration works on a snapshot of the copy-on-write list, so entries can be removed inside
     * forEach without a concurrent modification error.
     */
    internal var listenerList: CopyOnWriteArrayList<WeakReference<Listener>> =
        CopyOnWriteArrayList<WeakReference<Listener>>()

    /**
     * Cleared references are pruned first; then, if an entry already equals the listener, nothing
     * is added, so repeated calls register it once.
     */
    fun addListener(listener: Listener) {
        // clean released references first
        listenerList.forEach { list ->
            list.get()?.run {

            } ?: listenerList.remove(list)
        }
        listenerList.forEach { list ->
            list.run {
                if (get() == listener) {
                    // forEach is inline, so this return leaves addListener itself and skips the
                    // add below.
                    return
                }
            }
        }
        listenerList.add(WeakReference(listener))
    }

    fun removeListener(listener: Listener) {
        // clean released references first
        listenerList.forEach { list ->
            list.get()
                ?: listenerList.remove(list)
        }
        // Removes every entry whose referent equals the listener, not just the first.
        listenerList.forEach { list ->
            if (list.get() == listener) {
                listenerList.remove(list)
            }
        }
    }

    private var analyticsCollector: AnalyticsCollectorCore? = null

    val analytics: AnalyticsCollectorForModules?
        get() = analyticsCollector

    var xpaid: String? = null

    /**
     * Taken from [AdCompanionOptions.optimizeCompanionDisplay] in [setAdCompanionOptions]. Defaults to true.
     */
    internal var optimizeCompanionDisplay = true

    /**
     * Calling cleanup first means a second initialize does not register the activity callbacks or
     * the lifecycle observer twice, and it drops any previous modules and analytics.
     */
    fun initialize(context: Context) {
        cleanup()  // start from a clean state
        applicationContext = context.applicationContext
        CommonContext.mainContext = context
        (applicationContext as? Application)?.registerActivityLifecycleCallbacks(
            activityLifecycleCallbacks
        )
        // addObserver brings the observer up to the current lifecycle state, so onStart may
        // already have run here if the process is started.
        ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleObserver)
        CommonContext.setIsInForeground(isInForeground)
        analyticsCollector = AnalyticsCollectorCore()
        CommonContext.analytics = analyticsCollector
        ModuleManager.run {
            add(CompanionManager)
            add(VideoRegistry)
        }
    }

    var currentActivity: WeakReference<Activity>? = null
        internal set

    val applicationName: String
        get() {
            // Returns an empty string until initialize has set the context.
            val appCtx = applicationContext ?: return ""
            return appCtx.applicationInfo.let { ai ->
                if (ai.labelRes == 0)
                    ai.nonLocalizedLabel.toString()
                else
                    appCtx.getString(ai.labelRes)
            }
        }

    val applicationVersion: String
        get() {
            var versionName = ""
            val appCtx = applicationContext ?: return ""

            // If the package is not found, the empty default is returned.
            try {
                versionName = appCtx.packageManager
                    .getPackageInfo(appCtx.packageName, 0).versionName ?: ""
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return versionName
        }

    fun cleanup() {
        VideoRegistry.cleanup()
        CompanionManager.cleanup()
        UrlEventDispatcher.cleanup()
        ModuleManager.removeAll()
        analyticsCollector = null
        CommonContext.analytics = null
        xpaid = null

        (applicationContext as? Application)?.unregisterActivityLifecycleCallbacks(
            activityLifecycleCallbacks
        )
        // Unregistering needs applicationContext, so it is cleared only after this point.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(appLifecycleObserver)
        applicationContext = null
        CommonContext.mainContext = null
    }

    fun setAdCompanionOptions(adCompanionOptions: AdCompanionOptions) {
        CompanionManager.adCompanionOptions = adCompanionOptions
        // The flag is copied here so later reads do not need CompanionManager's options.
        optimizeCompanionDisplay = adCompanionOptions.optimizeCompanionDisplay
    }
}
