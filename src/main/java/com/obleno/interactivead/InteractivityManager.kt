package com.obleno.interactivead

import android.net.Uri
import com.ad.core.AdSDK
import com.ad.core.adBaseManager.AdEvent
import com.ad.core.module.AdBaseManagerForModules
import com.ad.core.module.AdDataForModules
import com.ad.core.module.InitHandlerClosure
import com.ad.core.module.ModuleConnector
import com.ad.core.module.ModuleEvent
import com.ad.core.module.ModuleLifecycle
import com.ad.core.module.ModuleManager
import com.obleno.common.log.AdLogger
import com.obleno.common.log.LogType
import com.obleno.interactivead.action.ActionFactory
import com.obleno.interactivead.coupon.DetectionEventHandler
import com.obleno.interactivead.detection.DetectorFactory
import com.obleno.interactivead.detection.DetectorRegistry
import com.obleno.interactivead.internal.action.Action
import com.obleno.interactivead.internal.model.InteractiveAdDefinition
import com.obleno.interactivead.listener.InteractivityListener
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The interactive-ads module. Registered by the SDK's start and initialized from the remote configuration, it
 * receives the ad managers' events: for each ad whose AdParameters hold an interactive definition it builds the
 * detector and the actions, and hands the ad's states to their [DetectionEventHandler]. The actions detected while
 * the app is in the background wait in [backgroundActionsList] until it comes back.
 */
internal object InteractivityManager : ModuleLifecycle<ConfigInteractiveAd>, ModuleConnector, InteractivityListener, AdSDK.Listener {
    override val moduleId = "interactiveAd"
    override val configClass = ConfigInteractiveAd::class

    var configInteractiveAd = ConfigInteractiveAd()
        private set
    val backgroundActionsList = CopyOnWriteArrayList<Action?>()
    private val handlers = mutableMapOf<AdDataForModules, DetectionEventHandler>()

    override fun initialize(config: ConfigInteractiveAd, callback: InitHandlerClosure) {
        configInteractiveAd = config
        ModuleManager.add(this)
        AdSDK.addListener(this)
        callback?.invoke()
    }

    override fun uninitialize() {
        ModuleManager.remove(this)
        AdSDK.removeListener(this)
        synchronized(handlers) { handlers.values.toList() }.forEach { it.cleanup() }
        DetectorRegistry.cleanup()
        backgroundActionsList.clear()
    }

    override fun validatedConfiguration(config: Any?): ConfigInteractiveAd {
        val map = config as? Map<*, *> ?: return defaultConfiguration()
        return ConfigInteractiveAd(
            map["enabled"] as? Boolean ?: true,
            (map["maxMicOpen"] as? Number)?.toDouble() ?: 10.0,
            map["ignoreSilenceDuration"] as? Boolean ?: false
        )
    }

    override fun defaultConfiguration() = ConfigInteractiveAd()

    override fun onReceivedAdBaseManagerForModules(adBaseManagerForModules: AdBaseManagerForModules) {}

    override fun onEventReceived(event: ModuleEvent) {
        val state = event.type as? AdEvent.Type.State ?: return
        val ad = event.ad ?: return
        val handler = synchronized(handlers) {
            handlers[ad] ?: if (state == AdEvent.Type.State.Initialized) create(event.adBaseManagerForModules, ad)?.also { handlers[ad] = it } else null
        }
        handler?.adBaseManagerStateChanged(state)
    }

    private fun create(adBaseManager: AdBaseManagerForModules, ad: AdDataForModules): DetectionEventHandler? {
        val definition = InteractiveAdDefinition.fromJson(ad.adParametersString) ?: return null
        val detector = DetectorFactory().build(definition.method) ?: return null
        val actions = definition.actions.mapNotNull { (key, data) -> ActionFactory().build(data)?.let { key to it } }.toMap()
        AdLogger.log(LogType.d, "Interactive", "ad ${ad.id}: ${definition.method.id.value} -> ${actions.values.map { it.actionTypeData.id.value }}")
        return DetectionEventHandler(adBaseManager, ad, detector, actions).also { it.listener = WeakReference(this) }
    }

    override fun onUpdateProcessState(newForegroundState: Boolean) {
        if (!newForegroundState) return
        backgroundActionsList.toList().forEach {
            backgroundActionsList.remove(it)
            it?.start()
        }
    }

    override fun shouldOverrideCouponPresenting(dEH: DetectionEventHandler, uri: Uri) = false

    override fun didFinish(dEH: DetectionEventHandler) {
        synchronized(handlers) { handlers.remove(dEH.adData) }
    }

    override fun didReceiveInteractivityEvent(dEH: DetectionEventHandler, eventType: InteractivityEvent) {
        AdLogger.log(LogType.d, "Interactive", "ad ${dEH.adData.id}: $eventType")
    }
}
