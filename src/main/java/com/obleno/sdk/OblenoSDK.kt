package com.obleno.sdk

import android.content.Context
import com.ad.core.AdSDK
import com.ad.core.AdvertisementSettings
import com.ad.core.module.ModuleLifecycleManager
import com.obleno.mercury.plugin.MercuryAnalyticsPlugin
import com.obleno.omsdk.plugin.OmsdkPlugin
import com.obleno.core.OblenoCoreManager
import com.obleno.datacollector.DataCollectorManager
import com.obleno.interactivead.InteractivityManager
import com.obleno.sdk.init.AdIdCacheLogger
import com.obleno.sdk.init.SdkInitAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The SDK's entry point: [initialize] sets the SDK going with the integrator's [OblenoSDKConfig].
 */
object OblenoSDK {

    var installationId: String? = null

    fun initialize(context: Context, config: OblenoSDKConfig) {
        AdSDK.initialize(context)
        OblenoCoreManager.playerId = config.playerId
        AdvertisementSettings.start(AdIdCacheLogger.instance)
        ModuleLifecycleManager.addModule(DataCollectorManager)
        ModuleLifecycleManager.addModule(OmsdkPlugin)
        ModuleLifecycleManager.addModule(MercuryAnalyticsPlugin)
        ModuleLifecycleManager.addModule(InteractivityManager)
        CoroutineScope(Dispatchers.Main).launch { SdkInitAction(context, config).perform() }
    }

    fun getInstallationId(context: Context, config: OblenoSDKConfig): String? = config.installationId.ifEmpty { null }
}
