package com.obleno.datacollector.collection

import com.ad.core.AdvertisementSettings
import com.obleno.common.SDKError
import com.obleno.common.log.AdLogger
import com.obleno.common.log.LogType
import com.obleno.core.zc.ZCManager
import com.obleno.datacollector.DataCollectorManager
import com.obleno.datacollector.config.ConfigDataCollector
import com.obleno.datacollector.config.ConfigProfile
import com.obleno.datacollector.config.DataFormatEnum
import com.obleno.datacollector.internal.model.ProfileEndpointModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProfileModelHolder {
    internal var baseURL: String? = null
    internal var zcConfigProfile = ConfigProfile()
    /**
     * The listener holds this holder. initialize registers it and cleanup removes it.
     */
    private val zcListener = ProfileConfigListener(this)

    fun initialize(dataCollectorConfig: ConfigDataCollector) {
        AdLogger.log(LogType.d, "Collector", "profile enabled:${dataCollectorConfig.enabled}")
        baseURL = dataCollectorConfig.baseURL
        zcConfigProfile = dataCollectorConfig.endpoints.profile
        ZCManager.addListener(zcListener)
    }

    fun cleanup() {
        ZCManager.removeListener(zcListener)
        baseURL = null
        zcConfigProfile = ConfigProfile()
    }

    fun makeCall() = makeProfileCall { }

    /**
     * Completes with false when baseURL is null (logged as a malformed URL) or profile is disabled
     * (not logged). Otherwise ProfileRequestCallback receives completionBlock.
     */
    internal fun makeProfileCall(completionBlock: (success: Boolean) -> Unit) {
        if (baseURL != null) {
            if (zcConfigProfile.enabled) {
                DataCollectorManager.analyticsLogStart("profile")
                var baseUrlString = baseURL as String
                // A base of "a/b" becomes "a/b/". An empty base stays empty.
                if (baseUrlString.isNotEmpty() && baseUrlString.last() != '/') {
                    baseUrlString += "/"
                }

                AdvertisementSettings.getAdvertisingSettings { advertisingIdentifier, limitAdTracking ->
                    constructHeadersAndBodyTask(advertisingIdentifier, limitAdTracking, zcConfigProfile.dataFormat, ProfileRequestCallback(baseUrlString, completionBlock))
                }
                // Skips the false completion below, since the request path now owns
                // completionBlock.
                return
            }
        } else {
            DataCollectorManager.analyticsLogError(SDKError.SDKErrorCode.MALFORMED_URL, "profile")
        }
        completionBlock(false)
    }

    private fun constructHeadersAndBodyTask(
        listenerId: String?,
        limitAdTracking: Boolean,
        dataFormat: DataFormatEnum,
        blockCallback: (Boolean, Map<String, String>, ByteArray) -> Unit
    ) {
        // The payload is built on IO and the callback runs on Main. Any exception reports false
        // with empty headers and body.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val (headers, body) = withContext(Dispatchers.IO) { ProfilePayloadBuilder(listenerId, limitAdTracking, dataFormat).build() }
                blockCallback(true, headers, body)
            } catch (e: Exception) {
                blockCallback(false, mapOf(), byteArrayOf())
            }
        }
    }

    companion object {
        val profileModelJsonAdapter: JsonAdapter<ProfileEndpointModel> = Moshi.Builder().build().adapter(ProfileEndpointModel::class.java)
    }
}
