/*
 * Enumerates video surface choices, each tied to an integer code.
 */
package com.ad.core.video

/**
 * Video surface type
 */
enum class VideoSurfaceType(val rawValue: Int) {
    AUTO_SELECT(-1),
    NONE(0),
    SURFACE_VIEW(1),
    TEXTURE_VIEW(2);

    companion object {
        /**
         * Codes with no matching entry, such as 3, yield null.
         */
        fun toVideoSurfaceType(value: Int) = VideoSurfaceType.values().find { it.rawValue == value }
    }
}
