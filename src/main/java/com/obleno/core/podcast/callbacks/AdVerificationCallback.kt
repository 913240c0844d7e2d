/*
 * Copies the ad parameters and verification list received for one ad onto that ad's data object.
 * The parameter string then sits on the ad data, and the verifications sit on its inline ad when
 * one is present.
 */
package com.obleno.core.podcast.callbacks

import com.ad.core.adBaseManager.internal.AdDataImpl
import com.ad.core.adFetcher.model.AdParameters
import com.ad.core.adFetcher.model.Verification

internal class AdVerificationCallback(private val podcastAdData: PodcastAdData): (AdParameters?, List<Verification>?) -> Unit {
    override fun invoke(adParameters: AdParameters?, verifications: List<Verification>?) {
        (podcastAdData.adData as AdDataImpl).apply {
            adParametersString = adParameters?.value
            inlineAd.inLine?.apply {
                adVerifications = verifications?.toMutableList()
            }
        }
    }
}
