/*
 * Singleton callback for a cached advertising id. It logs the id at info level and ignores the
 * tracking flag and id type.
 */
package com.obleno.sdk.init

import com.ad.core.AdvertisementSettings
import com.obleno.common.log.AdLogger
import com.obleno.common.log.LogType

class AdIdCacheLogger : Function3<String, Boolean, AdvertisementSettings.IfaType, Unit> {

    companion object {
        val instance = AdIdCacheLogger()
    }

    override fun invoke(adId: String, advertisingTrackingEnabled: Boolean, ifaType: AdvertisementSettings.IfaType) {
        AdLogger.log(LogType.i, "OblenoSDK", "cached advertising id: $adId")
    }
}
