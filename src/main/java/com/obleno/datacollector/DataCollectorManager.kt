package com.obleno.datacollector

import com.ad.core.AdSDK
import com.ad.core.module.InitHandlerClosure
import com.ad.core.module.ModuleLifecycle
import com.ad.core.router.PSP
import com.obleno.common.SDKError
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.datacollector.activity.ActivityTransitionManager
import com.obleno.datacollector.collection.PollingCollectorManager
import com.obleno.datacollector.collection.ProfileModelHolder
import com.obleno.datacollector.collection.SelfDeclaredCollector
import com.obleno.datacollector.collection.SensorDataUploader
import com.obleno.datacollector.collection.TrackingCollector
import com.obleno.datacollector.config.ConfigDataCollector
import com.obleno.datacollector.providers.ActivityTransitionManagerProvider
import com.obleno.datacollector.providers.PollingCollectorManagerProvider
import com.obleno.datacollector.providers.ProfileModelHolderProvider
import com.obleno.datacollector.providers.SelfDeclaredCollectorProvider
import com.obleno.datacollector.providers.SensorDataUploaderProvider
import com.obleno.datacollector.providers.TrackingCollectorProvider
import com.obleno.datacollector.providers.UrlDecorateReceiver
import com.squareup.moshi.Moshi

/**
 * The data collector module. The SDK's start registers it; once the remote configuration enables it, it starts
 * its collectors (profile, polling, dynamic, tracking, self-declared, motion activity), each of which sends
 * to its endpoint under the configuration's base URL, and it takes the ad requests' URLs ("urlDecorate").
 */
object DataCollectorManager : ModuleLifecycle<ConfigDataCollector> {
    override val moduleId = "obleno-data-collector"
    override val configClass = ConfigDataCollector::class

    private val configAdapter = Moshi.Builder().build().adapter(ConfigDataCollector::class.java)

    var selfDeclaredCollector: SelfDeclaredCollector? = null
    var transitionManager: ActivityTransitionManager? = null
    private var pollingCollectorManager: PollingCollectorManager? = null
    private var profileModelHolder: ProfileModelHolder? = null
    private var sensorDataUploader: SensorDataUploader? = null
    private var trackingCollector: TrackingCollector? = null

    override fun initialize(config: ConfigDataCollector, callback: InitHandlerClosure) {
        transitionManager = ActivityTransitionManagerProvider().also { it.initialize() }
        pollingCollectorManager = PollingCollectorManagerProvider().also { it.initialize { callback?.invoke() } }
        profileModelHolder = ProfileModelHolderProvider().also {
            it.initialize(config)
            it.makeCall()
        }
        selfDeclaredCollector = SelfDeclaredCollectorProvider().also { it.initialize(config) }
        sensorDataUploader = SensorDataUploaderProvider().also { it.initialize(config) }
        trackingCollector = TrackingCollectorProvider().also { it.initialize(config) }
        PSP.register(moduleId, UrlDecorateReceiver())
    }

    override fun uninitialize() {
        PSP.unregister(moduleId)
        transitionManager?.cleanup()
        pollingCollectorManager?.cleanup()
        profileModelHolder?.cleanup()
        selfDeclaredCollector?.cleanup()
        sensorDataUploader?.cleanup()
        trackingCollector?.cleanup()
        transitionManager = null
        pollingCollectorManager = null
        profileModelHolder = null
        selfDeclaredCollector = null
        sensorDataUploader = null
        trackingCollector = null
    }

    override fun validatedConfiguration(config: Any?): ConfigDataCollector =
        try {
            configAdapter.fromJsonValue(config)
        } catch (e: Exception) {
            null
        } ?: defaultConfiguration()

    override fun defaultConfiguration() = ConfigDataCollector()

    fun analyticsLogStart(endpoint: String) = log("data-collector-send", AnalyticsCollector.Level.INFO, endpoint)

    fun analyticsLogFinish(endpoint: String) = log("data-collector-sent", AnalyticsCollector.Level.INFO, endpoint)

    fun analyticsLogError(code: SDKError.SDKErrorCode?, endpoint: String) =
        log("data-collector-error", AnalyticsCollector.Level.ERROR, endpoint, code?.name)

    private fun log(name: String, level: AnalyticsCollector.Level, endpoint: String, error: String? = null) {
        val params = mutableMapOf<String, Any>("endpoint" to endpoint)
        error?.let { params["error"] = it }
        AdSDK.analytics?.log(AnalyticsEvent(name, "DATA_COLLECTOR", level, params))
    }
}
