/*
 * Wraps a callback so that each invocation first stores the id, tracking flag and IfaType in
 * AdvertisementSettings and then passes the same three values to it unchanged.
 */
package com.obleno.core.advertising

import com.ad.core.AdvertisementSettings
import com.ad.core.AdvertisementSettings.IfaType

internal class SettingsCallbackAdapter(
    private val callback: (String, Boolean, IfaType) -> Unit
) : (String, Boolean, IfaType) -> Unit {
    override fun invoke(adId: String, limitedAdTracking: Boolean, ifaType: IfaType) {
        AdvertisementSettings.advertisingId = adId
        AdvertisementSettings.limitedAdTracking = limitedAdTracking
        AdvertisementSettings.ifaType = ifaType
        callback(adId, limitedAdTracking, ifaType)
    }
}
