/*
 * Wraps an AdEvents instance and logs each call through DefaultLogger before passing it on
 * unchanged. The no-argument loaded is used for display ads, the VastProperties overload for media
 * ads, and impressionOccurred reports the impression.
 */
package com.obleno.omsdk.mediatracking

import com.obleno.common.log.DefaultLogger
import com.obleno.omsdk.adsession.AdEvents
import com.obleno.omsdk.media.VastProperties

class OmsdkAdEvents(private val adEvents: AdEvents) {
    companion object {}

    init {
        DefaultLogger.d("OmsdkAdEvents", "OmsdkAdEvents created with: adEvents = [$adEvents]")
    }

    fun loaded() {
        DefaultLogger.d("OmsdkAdEvents", "loaded() called with no args (Display ads)")
        adEvents.loaded()
    }

    /**
     * Same event as loaded(), but it carries the media ad's VAST properties to the session.
     */
    fun loaded(vastProperties: VastProperties) {
        DefaultLogger.d("OmsdkAdEvents", "loaded() called with: vastProperties = [$vastProperties]")
        adEvents.loaded(vastProperties)
    }

    fun impressionOccurred() {
        DefaultLogger.d("OmsdkAdEvents", "impressionOccurred called with: adEvents = [$adEvents]")
        adEvents.impressionOccurred()
    }
}
