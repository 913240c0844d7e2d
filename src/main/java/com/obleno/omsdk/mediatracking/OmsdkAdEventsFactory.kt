/*
 * Creates AdEvents for an AdSession and wraps them in OmsdkAdEvents; provideAdEvents returns the
 * unwrapped step on its own.
 */
package com.obleno.omsdk.mediatracking

import com.obleno.omsdk.adsession.AdEvents
import com.obleno.omsdk.adsession.AdSession

object OmsdkAdEventsFactory {
    fun provideAdEvents(adSession: AdSession): AdEvents = AdEvents.createAdEvents(adSession)

    fun create(adSession: AdSession): OmsdkAdEvents =
        OmsdkAdEvents(
            provideAdEvents(adSession)
        )
}
