package com.ad.core

import com.ad.core.adFetcher.model.Ad
import com.ad.core.macro.BreakPosition
import com.obleno.common.AdPlayer

/** What the integrator tells the SDK about its own playback, for the macros of the ad requests. */
data class IntegratorContext(
    var contentPlayer: AdPlayer? = null,
    var adType: Ad.AdType? = null,
    var breakPosition: BreakPosition? = null
)
