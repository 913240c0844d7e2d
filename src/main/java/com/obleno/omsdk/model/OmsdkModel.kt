package com.obleno.omsdk.model

import android.content.Context
import com.ad.core.adFetcher.model.Ad
import com.ad.core.adFetcher.model.Verification
import com.obleno.omsdk.adsession.AdSessionType
import com.obleno.omsdk.adsession.Partner
import com.obleno.omsdk.mediatracking.BaseOmsdkTracker
import com.obleno.omsdk.mediatracking.OmidJsLoader
import com.obleno.omsdk.mediatracking.OmsdkAdEventsFactory
import com.obleno.omsdk.mediatracking.OmsdkAdSessionFactory
import com.obleno.omsdk.mediatracking.OmsdkMediaEventsFactory
import com.obleno.omsdk.mediatracking.OmsdkTrackerData
import com.obleno.omsdk.mediatracking.OmsdkTrackerFactory
import com.obleno.omsdk.mediatracking.OmsdkUtil
import com.obleno.omsdk.plugin.OmidPartner

/** The measurement of the ad that plays: one tracker (one session) per ad that carries verifications. */
class OmsdkModel(private val context: Context) {
    private var adSessionFactory: OmsdkAdSessionFactory? = null
    private var tracker: BaseOmsdkTracker? = null

    fun setupOmsdkFactories() {
        adSessionFactory = OmsdkAdSessionFactory(Partner.createPartner("Obleno", OmidPartner.hostAppVersion), OmidJsLoader(context), context)
    }

    fun setupAndStartOmsdkTracking(
        vastVerifications: List<Verification>,
        type: Ad.AdType,
        adId: String?,
        skipOffset: Double?,
        duration: Double,
        adPlayerVolume: Float,
        videoViewId: Int?
    ) {
        finishOmsdkTracking()
        val sessionFactory = adSessionFactory ?: return
        if (vastVerifications.isEmpty()) return
        val creativeType = if (type == Ad.AdType.VIDEO) AdSessionType.VIDEO else AdSessionType.AUDIO
        tracker = OmsdkTrackerFactory(sessionFactory, OmsdkAdEventsFactory, OmsdkMediaEventsFactory, creativeType)
            .create(OmsdkUtil.generateVerificationScriptResources(vastVerifications), OmsdkTrackerData(adId, (skipOffset ?: duration).toFloat(), videoViewId))
            .apply {
                onStartTracking()
                onLoaded(duration, true)
                onStart(duration, adPlayerVolume)
                onImpression()
            }
    }

    fun onError(message: String) {
        tracker?.onError(message)
    }

    fun finishOmsdkTracking() {
        tracker?.shutDown()
        tracker = null
    }

    fun onResume() {
        tracker?.onResume()
    }

    fun onPause() {
        tracker?.onPause()
    }

    fun onSkip() {
        tracker?.onSkip()
    }

    fun onFirstQuartile() {
        tracker?.onFirstQuartile()
    }

    fun onMidpoint() {
        tracker?.onMidpoint()
    }

    fun onThirdQuartile() {
        tracker?.onThirdQuartile()
    }

    fun onComplete() {
        tracker?.onComplete()
    }
}
