package com.ad.core.adFetcher.model

/**
 * Only value is non-null, defaulting to empty; JvmOverloads gives Java callers constructors
 * omitting trailing arguments.
 */
data class Impression @JvmOverloads constructor(
    var value: String = "",
    var impressionId: String? = null,
    override var xmlString: String? = null
) : VastDataClassInterface {
    companion object {
        /**
         * Custom scheme for notifying the Video Player that the VAST document server
         * is not tracking impressions and that tracking will be done
         * through an alternative means.
         */
        const val IMPRESSION_ABOUT_BLANK = "about:blank"
    }
}
