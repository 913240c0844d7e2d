package com.ad.core.adFetcher.model

/**
 * JvmOverloads lets Java callers omit trailing arguments; every field defaults to null.
 */
data class IconClicks @JvmOverloads constructor(
    // Optional; can have either 1 IconClickThrough or 0
    var iconClickThrough: String? = null,

    //  Must occur zero or multiple times, provides URL for request at VAST URI endpoint telling the server that an icon was clicked
    var iconClickTrackingList: List<IconClickTracking>? = null,
    override var xmlString: String? = null
) : VastDataClassInterface
