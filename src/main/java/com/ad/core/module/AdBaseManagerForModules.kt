package com.ad.core.module

import com.ad.core.adBaseManager.AdBaseManager
import com.ad.core.adBaseManager.AdBaseManagerAdapter
import com.ad.core.adBaseManager.internal.ImpressionsAndTrackingsReporting
import com.ad.core.macro.MacroContext
import com.ad.core.palSdk.PalNonceHandlerInterface
import com.obleno.common.AdPlayer
import com.obleno.common.analytics.AnalyticsLifecycle
import java.lang.ref.WeakReference

/** An ad manager as the SDK's modules see it. */
interface AdBaseManagerForModules : AdBaseManager {
    var impressionsAndTrackingsReporting: ImpressionsAndTrackingsReporting
    var videoViewId: Int?
    var adPlayer: AdPlayer?
    override val ads: List<AdDataForModules>
    var macroContext: MacroContext?
    var adBaseManagerAdapter: WeakReference<AdBaseManagerAdapter>?
    var analyticsLifecycle: AnalyticsLifecycle?
    var palNonceHandler: PalNonceHandlerInterface?

    fun addAd(adData: AdDataForModules)
}
