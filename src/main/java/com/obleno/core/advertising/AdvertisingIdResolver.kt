/*
 * Determines the device advertising id, its limit-ad-tracking flag and its source, trying Google
 * Play Services first, then the Secure settings keys, then a locally generated id. The lookups run
 * on the caller's dispatcher. The results are then written to AdvertisementSettings and passed to
 * the callback on the main dispatcher, in that order, so the callback sees the settings already
 * updated. With no application context, all three values keep their defaults: an empty id,
 * tracking not limited, and UNKNOWN type.
 */
package com.obleno.core.advertising

import android.provider.Settings
import com.ad.core.AdSDK
import com.ad.core.AdvertisementSettings
import com.ad.core.AdvertisementSettings.IfaType
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun resolveAdvertisingId(callback: (String, Boolean, IfaType) -> Unit) {
    var advertisingIDRef = ""
    var limitedAdTrackingRef = false
    var ifaTypeRef = IfaType.UNKNOWN

    AdSDK.applicationContext?.let { context ->
        // Google Play Services first
        try {
            val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            // A null info counts as limited tracking.
            limitedAdTrackingRef = advertisingIdInfo?.isLimitAdTrackingEnabled ?: true
            advertisingIDRef = advertisingIdInfo?.id ?: ""
            ifaTypeRef = IfaType.GOOGLE_PLAY_SERVICES
        } catch (e: Exception) {
        }

        // Then the Amazon device settings
        try {
            // Runs only when the Play lookup threw; a Play result with an empty id skips this step
            // and falls through to the local id.
            if (ifaTypeRef != IfaType.GOOGLE_PLAY_SERVICES) {
                limitedAdTrackingRef = Settings.Secure.getInt(
                    context.contentResolver,
                    "limit_ad_tracking"
                ) != 0
                advertisingIDRef = Settings.Secure.getString(
                    context.contentResolver,
                    "advertising_id"
                )
                ifaTypeRef = IfaType.AMAZON_DEVICE
            }
        } catch (e: Settings.SettingNotFoundException) {
        }

        // Fall back to a locally generated id
        if (advertisingIDRef.isEmpty()) {
            advertisingIDRef = AdvertisementSettings.localAdvertisingID
            ifaTypeRef = IfaType.RANDOM
        }
    }

    withContext(Dispatchers.Main) {
        AdvertisementSettings.advertisingId = advertisingIDRef
        AdvertisementSettings.limitedAdTracking = limitedAdTrackingRef
        AdvertisementSettings.ifaType = ifaTypeRef
        callback(advertisingIDRef, limitedAdTrackingRef, ifaTypeRef)
    }
}
