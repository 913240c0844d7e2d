package com.ad.core.video

import android.view.View

/** A view over the ad video that measurement should not count as hiding it. */
data class AdVideoFriendlyObstruction(
    val view: View,
    val purpose: AdVideoFriendlyObstructionPurpose,
    val detailedReason: String? = null
)

enum class AdVideoFriendlyObstructionPurpose(val stringValue: String) {
    MEDIA_CONTROLS("mediaControls"),
    CLOSE_AD("closeAd"),
    NOT_VISIBLE("notVisible"),
    OTHER("other")
}
