/*
 * Completes SDK start-up once ZCManager reports whether the zc config was fetched. It always
 * initializes the enabled modules, resolving each config through ModuleConfigResolver, and sets
 * the core API frameworks and partner string when the omsdk module is enabled. Only on success
 * does it re-apply the session lifetime and user agent, using the same rules as SdkInitAction, now
 * with the fetched config.
 */
package com.obleno.sdk.init

import com.ad.core.AdSDK
import com.ad.core.module.ModuleLifecycleConfig
import com.ad.core.module.ModuleLifecycleManager
import com.ad.core.utils.phone.Session
import com.obleno.common.CommonContext
import com.obleno.common.log.AdLogger
import com.obleno.common.log.LogType
import com.obleno.core.OblenoCoreManager
import com.obleno.core.zc.ZCManager
import com.obleno.omsdk.plugin.OmidPartner
import com.obleno.omsdk.plugin.OmsdkPlugin
import com.obleno.sdk.OblenoSDK
import kotlin.jvm.internal.Ref

class ZcConfigCallback(val userAgentRef: Ref.ObjectRef<String?>) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (!success) {
            AdLogger.log(
                LogType.w,
                "OblenoSDK",
                "Unable to get the zc config file for the installationId \"${OblenoSDK.installationId}\". The default values will be used."
            )
        }

        ModuleLifecycleManager.initializeEnabledModules(ModuleConfigResolver.instance)

        // Same lookup as ModuleConfigResolver: the plugin's default config is used when the
        // "omsdk" entry is missing or of another type.
        val isOmsdkEnabled = (ZCManager.getZcConfig().modules["omsdk"] as? ModuleLifecycleConfig
            ?: OmsdkPlugin.defaultConfiguration()).enabled
        if (isOmsdkEnabled) {
            OblenoCoreManager.apiFrameworks = "7,501"
            OblenoCoreManager.omidPartner = "Obleno/${OmidPartner.hostAppVersion}"
        }
        // After a failure, the values SdkInitAction set before the fetch stay in place.
        if (success) {
            ZCManager.getZcConfig().general.sessionIdLifetime?.let { Session.updateSessionRefreshInterval(it.toDouble()) }
            userAgentRef.element = if (ZCManager.getZcConfig().general.userAgentType == "webWithAppInfo"){
                "${AdSDK.applicationName}/${AdSDK.applicationVersion}"
            }else{
                null
            }

            CommonContext.setUserAgentType(ZCManager.getZcConfig().general.userAgentType, userAgentRef.element)

        }
    }
}
