package com.ad.core.adFetcher

import android.net.Uri
import com.ad.core.palSdk.PalNonceHandlerInterface
import com.obleno.common.analytics.AnalyticsCustomData
import com.obleno.common.analytics.AnalyticsLifecycle

/**
 * A request for ads to an ad server, at [uri].
 */
open class AdRequest(
    val uri: Uri?,
    val maxAds: Int = 0,
    val enableEmptyAdsReporting: Boolean = false,
    val palNonceHandler: PalNonceHandlerInterface? = null,
    analyticsCustomData: AnalyticsCustomData? = null
) {
    val analyticsLifecycle = AnalyticsLifecycle(analyticsCustomData)

    class Builder {
        private var urlString: String? = null
        private var analyticsCustomData: AnalyticsCustomData? = null

        fun withUrlString(urlString: String) = apply { this.urlString = urlString }

        fun withAnalyticsCustomData(analyticsCustomData: AnalyticsCustomData?) = apply { this.analyticsCustomData = analyticsCustomData }

        fun build() = AdRequest(urlString?.let { Uri.parse(it) }, analyticsCustomData = analyticsCustomData)
    }
}
