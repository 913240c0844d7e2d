package com.ad.core.adBaseManager

import com.obleno.common.analytics.AnalyticsCustomData

/**
 * Public interface allowing interaction with the Ad Manager
 */
interface AdBaseManager {

    /**
     * Nullable, so readers must handle the case where no custom analytics data is set.
     */
    var analyticsCustomData: AnalyticsCustomData?

    val currentTime: Double

    /**
     * Exposed as a read-only List, so callers cannot add or remove ads through this property.
     */
    val ads: List<AdData>

    /**
     * Set listener for receiving ad manager callbacks
     * @param listener object that will receive callbacks from ad manager
     */
    fun setListener(listener: AdBaseManagerListener)

    /**
     * Remove ad manager listener
     */
    fun removeAdBaseManagerListener()

    /**
     * Set adapter for ad manager. The adapter can provide URLs for impressions and ad errors, so the tracking can happen automatically
     * @param adapter object that will process and provide URLs for ad SDK to do automatic tracking
     */
    fun setAdapter(adapter: AdBaseManagerAdapter)

    /**
     * Remove ad manager adapter
     */
    fun removeAdBaseManagerAdapter()

    /**
     * Skip playing ad
     */
    fun skipAd()
}
