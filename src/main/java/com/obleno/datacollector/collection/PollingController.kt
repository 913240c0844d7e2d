/*
 * Runs periodic polling for one ad-break state. Construction loads the data-collector module
 * config, or a default when it is absent, and subscribes to config events that later replace the
 * base URL and polling settings. Turning isActive on posts one delayed poll task on the main
 * looper, with an interval picked by the ad-break state. makePoolingCall checks the URL and
 * enabled flag before payload building runs through SelfDeclaredUploader. cleanup unsubscribes and
 * cancels pending polls.
 */
package com.obleno.datacollector.collection

import android.os.Handler
import android.os.Looper
import com.ad.core.module.AdDataForModules
import com.obleno.common.SDKError
import com.obleno.common.log.AdLogger
import com.obleno.common.log.LogType
import com.obleno.core.zc.ZCManager
import com.obleno.datacollector.DataCollectorManager
import com.obleno.datacollector.config.ConfigDataCollector
import com.obleno.datacollector.config.ConfigPolling
import com.obleno.datacollector.config.DataFormatEnum
import com.obleno.datacollector.internal.model.PollingEndpointModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.Ref

class PollingController(
    internal var currentAd: AdDataForModules?,
    internal var advertisingId: String?,
    internal var isLimitAdTrackingEnabled: Boolean,
    @JvmField internal var type: AdBreakState
) {
    companion object {
        /**
         * Built once and shared by all instances.
         */
        val poolingDataJsonAdapter: JsonAdapter<PollingEndpointModel> = Moshi.Builder().build().adapter(PollingEndpointModel::class.java)

        internal fun constructHeadersAndBodyTask(
            currentAd: AdDataForModules?,
            advertisingId: String?,
            isLimitAdTrackingEnabled: Boolean,
            dataFormat: DataFormatEnum,
            blockCallback: (Boolean, Map<String, String>, ByteArray) -> Unit
        ) {
            SelfDeclaredUploader().constructHeadersAndBodyTask(currentAd, advertisingId, isLimitAdTrackingEnabled, dataFormat, blockCallback)
        }
    }

    internal var baseURL: String? = null
    @JvmField internal var zcConfigPolling = ConfigPolling()
    private val zcListener = ZcConfigListener(this)
    private val pollRunnable = PollingCollectorTask(this)
    /**
     * Main-looper handler, so the poll task runs on the main thread.
     */
    @JvmField val timeHandler : Handler = Handler(Looper.getMainLooper())

    init {
        var configuration = (ZCManager.getZcConfig().modules[DataCollectorManager.moduleId] as? ConfigDataCollector) ?: ConfigDataCollector()
        updateData(configuration)
        ZCManager.addListener(zcListener)
    }

    fun updateData(configuration: ConfigDataCollector) {
        AdLogger.log(LogType.d, "Collector", "polling enabled:${configuration.enabled}")
        baseURL = configuration.baseURL
        zcConfigPolling = configuration.endpoints.polling
    }

    var isActive = false
        set(value) {
            // Same-value assignments return early, so no extra poll is posted.
            if (field == value) {
                return
            }
            field = value
            // Cancels a pending poll before any new one is posted, so activation restarts the
            // delay.
            timeHandler.removeCallbacks(pollRunnable)
            if (value) {
                // Other ad-break states post nothing, though isActive has already changed.
                val updateInterval = when (type) {
                    AdBreakState.INSIDE_AD_BREAK -> zcConfigPolling.adBreakInterval
                    AdBreakState.OUTSIDE_AD_BREAK -> zcConfigPolling.uploadInterval
                    else -> return
                }
                // The interval is taken as seconds: 3 gives a 3000 ms delay.
                timeHandler.postDelayed(pollRunnable, (updateInterval * 1000.0).toLong())
            }
        }

    fun cleanup() {
        ZCManager.removeListener(zcListener)
        timeHandler.removeCallbacks(pollRunnable)
    }

    fun makePoolingCall(completionBlock: (Boolean) -> Unit) {
        // The local copy lets the null check smart-cast the mutable property.
        val baseURL = baseURL

        if (baseURL == null) {
            DataCollectorManager.analyticsLogError(SDKError.SDKErrorCode.MALFORMED_URL, "polling")
            completionBlock(false)
            return
        }
        if (!zcConfigPolling.enabled) {
            completionBlock(false)
            return
        }

        DataCollectorManager.analyticsLogStart("polling")
        // Adds a trailing slash only when it is missing: "api" becomes "api/", and "api/" stays as
        // it is.
        val path = if (baseURL.isNotEmpty() && baseURL.last() != '/') {
            "$baseURL/"
        } else {
            baseURL
        }

        // PollingRequestLambda gets the path in a Ref together with completionBlock, and receives
        // the built headers and body.
        constructHeadersAndBodyTask(currentAd, advertisingId, isLimitAdTrackingEnabled, zcConfigPolling.dataFormat, PollingRequestLambda(Ref.ObjectRef<String>().apply { element = path }, completionBlock))
    }
}
