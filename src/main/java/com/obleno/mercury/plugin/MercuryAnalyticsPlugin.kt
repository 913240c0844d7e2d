package com.obleno.mercury.plugin

import com.ad.core.AdSDK
import com.ad.core.module.InitHandlerClosure
import com.ad.core.module.ModuleLifecycle
import com.obleno.mercury.connector.MercuryAnalyticsConnector
import com.obleno.mercury.connector.PluginDependencies
import com.obleno.mercury.plugin.config.ConfigMercuryAnalyticsPlugin

/** The Mercury analytics module: once enabled, the SDK's analytics events are kept as ad-lifecycle events and synced. */
object MercuryAnalyticsPlugin : ModuleLifecycle<ConfigMercuryAnalyticsPlugin> {
    override val moduleId = "mercury"
    override val configClass = ConfigMercuryAnalyticsPlugin::class

    internal var dependencies: PluginDependencies? = null
    private var connector: MercuryAnalyticsConnector? = null

    override fun initialize(config: ConfigMercuryAnalyticsPlugin, callback: InitHandlerClosure) {
        val context = AdSDK.applicationContext ?: return
        val pluginDependencies = PluginDependencies(config, context).also { dependencies = it }
        connector = MercuryAnalyticsConnector(
            pluginDependencies, pluginDependencies.scheduler, pluginDependencies.mapper, pluginDependencies.coroutineContext
        ).also { AdSDK.analytics?.add(it) }
        callback?.invoke()
    }

    override fun uninitialize() {
        connector?.let { AdSDK.analytics?.remove(it) }
        connector = null
        dependencies = null
    }

    override fun validatedConfiguration(config: Any?): ConfigMercuryAnalyticsPlugin {
        val map = config as? Map<*, *> ?: return defaultConfiguration()
        return ConfigMercuryAnalyticsPlugin(
            map["enabled"] as? Boolean ?: false,
            map["mercuryEndpoint"] as? String ?: "",
            (map["eventBatchSize"] as? Number)?.toInt() ?: defaultConfiguration().eventBatchSize
        )
    }

    override fun defaultConfiguration() = ConfigMercuryAnalyticsPlugin()
}
