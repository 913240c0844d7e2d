/*
 * Finishes preparing one podcast ad after its VAST document is parsed. It stores the ad parameters
 * and verifications on the ad's data, registers the break manager with the module manager, and
 * then passes the break manager to the completion callback.
 */
package com.obleno.core.podcast.callbacks

import com.ad.core.adBaseManager.internal.AdDataImpl
import com.ad.core.adFetcher.model.AdParameters
import com.ad.core.adFetcher.model.Verification
import com.ad.core.module.ModuleManager
import com.obleno.core.download.AdPodcastBreakManager

internal class AdParametersCallback(private val ad: PodcastAdData, private val adSessionContext: AdPodcastBreakManager, private val callback: (AdPodcastBreakManager)->Unit): (AdParameters?, List<Verification>?)->Unit {
    override fun invoke(adParameters: AdParameters?, adVerifications: List<Verification>?) {
        // The cast requires the ad data to be an AdDataImpl; any other implementation throws
        // ClassCastException here.
        val adData = ad.adData as AdDataImpl
        // Null parameters overwrite any earlier string with null, and null verifications set the
        // list to null.
        adData.adParametersString = adParameters?.value
        adData.inlineAd.inLine?.adVerifications = adVerifications?.toMutableList()
        // Registration runs before the callback is invoked.
        ModuleManager.adBaseManagerCreatedWith(adSessionContext)
        callback(adSessionContext)
    }

}
