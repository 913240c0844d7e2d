/*
 * Adapts a two-argument advertising-id callback to the (String, Boolean, IfaType) form that
 * resolveAdvertisingId takes, dropping the IfaType.
 */
package com.obleno.core.advertising

import com.ad.core.AdvertisementSettings.IfaType

internal class AdvertisingIdCallbackAdapter(
    private val callback: (advertisingID: String, limitedAdTracking: Boolean) -> Unit
) : (String, Boolean, IfaType) -> Unit {
    override fun invoke(advertisingID: String, limitedAdTracking: Boolean, ifaType: IfaType) {
        callback(advertisingID, limitedAdTracking)
    }

}
