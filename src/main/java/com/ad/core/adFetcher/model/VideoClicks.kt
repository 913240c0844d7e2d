/*
 * Mutable holder for a video ad's click-through, click-tracking and custom-click entries, each
 * null by default.
 */
package com.ad.core.adFetcher.model

/**
 * JvmOverloads gives Java callers constructors that leave trailing fields null.
 */
data class VideoClicks @JvmOverloads constructor(
        var clickThrough: ClickThrough? = null,
        var clickTrackingList: MutableList<ClickTracking>? = null,
        var customClicks: MutableList<CustomClick>? = null,
        override var xmlString: String? = null
) : VastDataClassInterface
