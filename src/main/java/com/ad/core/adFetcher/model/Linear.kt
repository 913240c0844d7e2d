/*
 * Holds the optional parts of a linear ad plus its raw XML, and hashes all eight fields that the
 * generated equals compares.
 */
package com.ad.core.adFetcher.model

data class Linear(var skipoffset: String? = null, var duration : Double? = null, var mediaFiles: MediaFiles? = null, var adParameters: AdParameters? = null, var trackingEvents: MutableList<Tracking>? = null,
                  var videoClicks: VideoClicks? = null, var icons: MutableList<VastIcon>? = null,
                  override var xmlString: String? = null) : VastDataClassInterface {
    override fun hashCode(): Int {
        // With only skipoffset set, the result is its hash times 31 to the seventh power, wrapping
        // on Int overflow.
        var result = skipoffset?.hashCode() ?: 0
        result = 31 * result + (duration?.hashCode() ?: 0)
        result = 31 * result + (mediaFiles?.hashCode() ?: 0)
        result = 31 * result + (adParameters?.hashCode() ?: 0)
        // Lists hash by their contents, so editing one changes this value.
        result = 31 * result + (trackingEvents?.hashCode() ?: 0)
        result = 31 * result + (videoClicks?.hashCode() ?: 0)
        result = 31 * result + (icons?.hashCode() ?: 0)
        result = 31 * result + (xmlString?.hashCode() ?: 0)
        return result
    }
}
