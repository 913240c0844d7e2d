/*
 * Holds the base URL and self-declared endpoint settings, fills them in during initialize, and
 * keeps them current through a listener registered with ZCManager. Each call checks both settings,
 * makes sure the base URL ends with a slash, and passes request building to
 * SelfDeclaredPayloadBuilder. That builder's callback, SelfDeclaredSendCallback, receives the URL
 * reference and the caller's completion block. Call initialize before making calls, because
 * baseURL starts null and every call before then reports false. cleanup unregisters the listener.
 */
package com.obleno.datacollector.collection

import com.obleno.common.SDKError
import com.obleno.common.log.AdLogger
import com.obleno.common.log.LogType
import com.obleno.core.zc.ZCManager
import com.obleno.datacollector.DataCollectorManager
import com.obleno.datacollector.config.ConfigDataCollector
import com.obleno.datacollector.config.ConfigSelfDeclared
import com.obleno.datacollector.internal.model.SelfDeclaredEndpointModel
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.Ref

/**
 * Collects and sends self-declared data to the configured endpoint.
 */
class SelfDeclaredCollector {

    /**
     * Null until initialize or a config event sets it; calls made while it is null log
     * MALFORMED_URL and report false.
     */
    internal var baseURL: String? = null
    internal var zcConfigSelfDeclared: ConfigSelfDeclared = ConfigSelfDeclared()

    /**
     * A single instance, so cleanup removes the same listener that initialize added.
     */
    private val zcListener = SelfDeclaredConfigListener(this)

    fun initialize(configDataCollector: ConfigDataCollector) {
        AdLogger.log(LogType.d, "Collector", "self_declared enabled:${configDataCollector.enabled}")
        baseURL = configDataCollector.baseURL
        zcConfigSelfDeclared = configDataCollector.endpoints.selfDeclared
        ZCManager.addListener(zcListener)
    }

    fun cleanup() {
        ZCManager.removeListener(zcListener)
    }

    /**
     * Public entry point that discards the outcome by passing a no-op completion block.
     */
    fun makeCall(selfDeclaredUrlString: String, listenerId: String?, limitAdTracking: Boolean) {
        makeSelfDeclaredCall(
            selfDeclaredUrlString = selfDeclaredUrlString,
            listenerId = listenerId,
            limitAdTracking = limitAdTracking,
            completionBlock = NoOpBooleanCallback
        )
    }

    /**
     * Builds the self-declared request and sends it; reports false when there is no base URL
     * or the endpoint is disabled.
     */
    internal fun makeSelfDeclaredCall(
        selfDeclaredUrlString: String,
        listenerId: String?,
        limitAdTracking: Boolean,
        completionBlock: (Boolean) -> Unit
    ) {
        val baseUrl = this@SelfDeclaredCollector.baseURL
        if (baseUrl == null) {
            DataCollectorManager.analyticsLogError(
                SDKError.SDKErrorCode.MALFORMED_URL,
                "selfDeclared"
            )
            completionBlock(false)
            return
        }
        // A disabled endpoint reports false without logging an error, unlike the missing-URL case
        // above.
        if (!zcConfigSelfDeclared.enabled) {
            completionBlock(false)
            return
        }

        DataCollectorManager.analyticsLogStart("selfDeclared")
        // Wrapped in an ObjectRef so the send callback receives the normalized URL.
        val baseUrlString = Ref.ObjectRef<String>().apply { this.element = baseUrl }
        // An empty base stays empty and gains no slash; "host/api" becomes "host/api/" so appended
        // paths such as "polling" join correctly.
        if (baseUrlString.element.isNotEmpty() && baseUrlString.element.last() != '/') {
            baseUrlString.element += "/"
        }

        SelfDeclaredPayloadBuilder().constructHeadersAndBodyTask(
            listenerId = listenerId,
            limitAdTracking = limitAdTracking,
            selfDeclaredUrlString = selfDeclaredUrlString,
            dataFormat = zcConfigSelfDeclared.dataFormat,
            blockCallback = SelfDeclaredSendCallback(baseUrlString, completionBlock)
        )
    }

    companion object {
        /**
         * Shared Moshi adapter for SelfDeclaredEndpointModel, built once with the companion
         * object.
         */
        internal val selfDeclaredModelJsonAdapter =
            Moshi.Builder().build().adapter(SelfDeclaredEndpointModel::class.java)
    }
}
