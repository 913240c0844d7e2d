package com.ad.core

import com.obleno.core.advertising.AdvertisingIdCallbackAdapter
import com.obleno.core.advertising.RandomUuidSupplier
import com.obleno.core.advertising.SettingsCallbackAdapter
import com.obleno.core.advertising.fetchAdvertisingId
import com.obleno.core.advertising.resolveAdvertisingId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The AdvertisementSettings class provides a mechanism to obtain and manage
 * advertising identifiers and tracking preferences on Android devices.
 *
 * It helps identify the appropriate IFA (Identifier for Advertisers) type and
 * manages limited ad tracking.
 */
object AdvertisementSettings {
    /**
     * Empty, false and UNKNOWN until the advertising settings are resolved and stored.
     */
    internal var advertisingId: String = ""
    internal var limitedAdTracking: Boolean = false
    internal var ifaType: IfaType = IfaType.UNKNOWN
    /**
     * Computed once on first read, then reused for the rest of the process.
     */
    internal val localAdvertisingID: String by lazy(RandomUuidSupplier)

    /**
     * Retrieves the advertising identifier on the IO dispatcher.
     *
     * @return the advertising identifier, or null if the SDK has no application context.
     */
    suspend fun getAdvertisingIdSync(): String? {
        // Null before AdSDK.initialize or after cleanup, because there is no context to query.
        return AdSDK.applicationContext?.let { context ->
            withContext(Dispatchers.IO) { fetchAdvertisingId(context) }
        }
    }

    /**
     * Asynchronously gathers advertising identifier settings for the device.
     */
    fun getAdvertisingSettings(completionBlock: (id: String?, limitedAdTracking: Boolean) -> Unit) {
        getAdvertisingSettingsWithIfaType(AdvertisingIdCallbackAdapter(completionBlock))
    }

    /**
     * Asynchronously gathers advertising identifier settings for the device.
     */
    fun getAdvertisingSettingsWithIfaType(
        completionBlock: (id: String, limitedAdTracking: Boolean, ifaType: IfaType) -> Unit
    ) {
        // Returns immediately. The work runs on Dispatchers.IO in a new scope that nothing keeps,
        // so it cannot be cancelled from here.
        CoroutineScope(Dispatchers.IO).launch { resolveAdvertisingId(completionBlock) }
    }

    /**
     * Returns the locally cached advertising settings.
     * @return [Advertising] object containing the cached advertising settings
     */
    val cachedAdvertising: Advertising
        get() = Advertising(
            id = advertisingId,
            isLimitedAdTracking = limitedAdTracking,
            ifaType = ifaType
        )

    /**
     * Initializes and retrieves the advertising settings asynchronously.
     */
    fun start(
        completionBlock: (String, Boolean, IfaType) -> Unit
    ) {
        getAdvertisingSettingsWithIfaType(SettingsCallbackAdapter(completionBlock))
    }

    /**
     * Data class that represents the advertising settings.
     * @property id The advertising identifier.
     * @property isLimitedAdTracking Whether limited ad tracking is enabled.
     * @property ifaType The type of advertising identifier.
     */
    data class Advertising(
        val id: String,
        val isLimitedAdTracking: Boolean,
        val ifaType: IfaType
    )

    /**
     * rawValue is the string form of each type. UNKNOWN is the value held before resolution.
     */
    enum class IfaType(val rawValue: String) {
        UNKNOWN("unknown"),
        RANDOM("random"),
        GOOGLE_PLAY_SERVICES("androidGMS"),
        AMAZON_DEVICE("fireOS"),
        HUAWEI("harmonyOS")
    }
}
