/*
 * Builds an OmsdkMediaEvents wrapper around a MediaEvents object created from the given ad
 * session. provideMediaEvents exposes that inner creation step on its own.
 */
package com.obleno.omsdk.mediatracking

import com.obleno.omsdk.adsession.AdSession
import com.obleno.omsdk.media.MediaEvents

internal object OmsdkMediaEventsFactory {
    fun create(adSession: AdSession): OmsdkMediaEvents {
        return OmsdkMediaEvents(provideMediaEvents(adSession))
    }

    fun provideMediaEvents(adSession: AdSession): MediaEvents {
        return MediaEvents.createMediaEvents(adSession)
    }
}
