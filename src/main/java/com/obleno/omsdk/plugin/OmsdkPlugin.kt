package com.obleno.omsdk.plugin

import com.ad.core.AdSDK
import com.ad.core.module.InitHandlerClosure
import com.ad.core.module.ModuleLifecycle
import com.ad.core.module.ModuleLifecycleConfig
import com.ad.core.module.ModuleManager
import com.obleno.omsdk.model.OmsdkModel
import com.obleno.omsdk.module.OmsdkModuleConnector

/** The Open Measurement module: once enabled, each ad that the SDK plays with verifications is measured. */
object OmsdkPlugin : ModuleLifecycle<ModuleLifecycleConfig> {
    override val moduleId = "omsdk"
    override val configClass = ModuleLifecycleConfig::class

    var omsdkModel: OmsdkModel? = null
    private var connector: OmsdkModuleConnector? = null

    override fun initialize(config: ModuleLifecycleConfig, callback: InitHandlerClosure) {
        val context = AdSDK.applicationContext ?: return
        omsdkModel = OmsdkModel(context)
        connector = OmsdkModuleConnector().also { ModuleManager.add(it) }
        callback?.invoke()
    }

    override fun uninitialize() {
        connector?.let { ModuleManager.remove(it) }
        connector = null
        omsdkModel?.finishOmsdkTracking()
        omsdkModel = null
    }

    override fun validatedConfiguration(config: Any?): ModuleLifecycleConfig =
        ((config as? Map<*, *>)?.get("enabled") as? Boolean)?.let { configuration(it) } ?: defaultConfiguration()

    override fun defaultConfiguration(): ModuleLifecycleConfig = configuration(true)

    private fun configuration(enabled: Boolean) = object : ModuleLifecycleConfig {
        override val enabled = enabled
    }
}
