package com.ad.core.analytics

import com.ad.core.macro.MacroContext
import com.ad.core.module.AdBaseManagerForModules
import com.ad.core.module.AdDataForModules

/**
 * The parameters of an analytics event about an ad manager and its ad: the app's state, the ad request's
 * lifecycle id, the ad's system, id, creative, type, size, skip offset and place in the break, the volume.
 */
fun defaultAnalyticsParams(
    adBaseManager: AdBaseManagerForModules?,
    ad: AdDataForModules?,
    macroContext: MacroContext?
): Map<String, Any> {
    val params = com.obleno.common.analytics.defaultAnalyticsParams().toMutableMap()
    adBaseManager?.let { manager ->
        manager.analyticsLifecycle?.let { params["adsLifecycleId"] = it.id }
        params["adCount"] = manager.ads.size
        manager.adPlayer?.let { params["volume"] = it.volume }
        ad?.let { params["adSequence"] = manager.ads.indexOf(it) + 1 }
    }
    ad?.let {
        it.id?.let { id -> params["adId"] = id }
        it.inlineAd?.inLine?.adSystem?.value?.let { adSystem -> params["adSystem"] = adSystem }
        it.selectedCreativeForMediaUrl?.creativeId?.let { creativeId -> params["creativeId"] = creativeId }
        params["adType"] = it.apparentAdType().rawValue
        it.width?.let { width -> params["width"] = width }
        it.height?.let { height -> params["height"] = height }
        it.skipOffset?.let { skipOffset -> params["skipOffset"] = skipOffset }
    }
    (macroContext ?: adBaseManager?.macroContext)?.transactionId?.let { params["transactionId"] = it }
    return params
}

@JvmName("defaultAnalyticsParamsOfManager")
fun AdBaseManagerForModules.defaultAnalyticsParams(ad: AdDataForModules?, macroContext: MacroContext?): Map<String, Any> =
    defaultAnalyticsParams(this, ad, macroContext)
