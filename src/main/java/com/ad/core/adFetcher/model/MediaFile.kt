/*
 * Holds one media file's attributes, each mutable and defaulted so a bare instance can be built,
 * and derives its audio or video kind from the type string.
 */
package com.ad.core.adFetcher.model

data class MediaFile @JvmOverloads constructor(
    var value: String = "",
    var delivery: String = "",
    var type: String = "",
    var width: Int? = null,
    var height: Int? = null,
    var codec: String? = null,
    var id: String? = null,
    var bitrate: Int? = null,
    var minBitrate: Int? = null,
    var maxBitrate: Int? = null,
    var scalable: Boolean? = null,
    var maintainAspectRatio: Boolean? = null,
    var apiFramework: String? = null,
    var fileSize: Int? = null,
    var mediaType: String? = null,
    override var xmlString: String? = null
) : VastDataClassInterface {

    // Types that are neither audio nor video are treated as audio.
    val adType: Ad.AdType
        get() = when {
            // The prefix match ignores case, so a type of "Video/MP4" fails here and yields VIDEO
            // at the next branch.
            type.startsWith("audio", true) -> Ad.AdType.AUDIO
            type.startsWith("video", true) -> Ad.AdType.VIDEO
            else -> Ad.AdType.AUDIO
        }
}
