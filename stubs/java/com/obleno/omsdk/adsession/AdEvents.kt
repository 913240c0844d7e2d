/* Stand-in for the Open Measurement SDK's AdEvents (see AdSession): the events go to the session's record. */
package com.obleno.omsdk.adsession

import com.obleno.omsdk.media.VastProperties

class AdEvents private constructor(private val adSession: AdSession) {
    fun loaded() = adSession.record("loaded")

    fun loaded(vastProperties: VastProperties) = adSession.record("loaded:$vastProperties")

    fun impressionOccurred() = adSession.record("impression")

    companion object {
        fun createAdEvents(adSession: AdSession) = AdEvents(adSession)
    }
}
