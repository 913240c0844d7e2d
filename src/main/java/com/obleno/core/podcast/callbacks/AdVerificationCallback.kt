package com.obleno.core.podcast.callbacks

import com.ad.core.adBaseManager.internal.AdDataImpl
import com.ad.core.adFetcher.model.AdParameters

internal class AdVerificationCallback(private val podcastAdData: PodcastAdData): (AdParameters?, List<*>?) -> Unit {
    override fun invoke(adParameters: AdParameters?, verifications: List<*>?) {
        (podcastAdData.adData as AdDataImpl).apply {
            adParametersString = adParameters?.value
            inlineAd.inLine?.apply {
                adVerifications = verifications
            }
        }
    }
}
