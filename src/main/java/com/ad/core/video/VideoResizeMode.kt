/*
 * Maps each resize mode to the matching AspectRatioFrameLayout constant. The constant is what the
 * view hands to its aspect layout and reads back from XML.
 */
package com.ad.core.video

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout

enum class VideoResizeMode (val rawValue: Int) {
    FIT(AspectRatioFrameLayout.RESIZE_MODE_FIT),
    FIXED_WIDTH(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH),
    FIXED_HEIGHT(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT),
    FILL(AspectRatioFrameLayout.RESIZE_MODE_FILL),
    ZOOM(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);

    companion object {
        /**
         * Returns null for unknown values so callers can keep their current mode.
         */
        fun toVideoResizeMode(value: Int): VideoResizeMode? {
            for (v in values()) {
                if (v.rawValue == value) {
                    return v
                }
            }
            return null
        }
    }
}
