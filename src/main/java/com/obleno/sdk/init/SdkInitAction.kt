/*
 * Runs the first stage of SDK start-up. It resolves and stores the installation id, then applies
 * the session lifetime and user agent from the zc config ZCManager currently holds. Finally it
 * passes the id to ZCManager along with a ZcConfigCallback, which repeats these settings if a
 * config is fetched.
 */
package com.obleno.sdk.init

import android.content.Context
import com.ad.core.AdSDK
import com.ad.core.utils.phone.Session
import com.obleno.common.CommonContext
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.core.zc.ZCManager
import com.obleno.sdk.OblenoSDK
import com.obleno.sdk.OblenoSDKConfig
import kotlin.jvm.internal.Ref

class SdkInitAction(val context: Context, val config: OblenoSDKConfig) {

    suspend fun perform() {

        OblenoSDK.installationId = OblenoSDK.getInstallationId(context, config)
        // The initialize analytics event is only logged when an installation id was found.
        OblenoSDK.installationId?.let {
            AdSDK.analytics?.log(
                AnalyticsEvent(
                    "sdk-initialize",
                    "LIFECYCLE",
                    AnalyticsCollector.Level.INFO,
                    mapOf("installationId" to it)
                )
            )
        }

        // register the session refresh interval if the zc config provides one
        ZCManager.getZcConfig().general.sessionIdLifetime?.let { Session.updateSessionRefreshInterval(it.toDouble()) }
        // A mutable holder shared with ZcConfigCallback, which writes its own user agent into it
        // after a successful fetch.
        val userAgentRef = Ref.ObjectRef<String?>()
        // Only the "webWithAppInfo" type gets an explicit agent, such as "MyApp/1.2" built from
        // the name and version. Every other type passes null.
        userAgentRef.element = if (ZCManager.getZcConfig().general.userAgentType == "webWithAppInfo"){
            "${AdSDK.applicationName}/${AdSDK.applicationVersion}"
        }else{
            null
        }
        CommonContext.setUserAgentType(ZCManager.getZcConfig().general.userAgentType, userAgentRef.element)
        ZCManager.setInstallationId(OblenoSDK.installationId, ZcConfigCallback(userAgentRef))
    }

}
