/* Stand-in for the Open Measurement SDK's VAST properties (see adsession.AdSession). */
package com.obleno.omsdk.media

data class VastProperties private constructor(val isSkippable: Boolean, val skipOffset: Float?, val isAutoPlay: Boolean, val position: Owner) {
    companion object {
        fun createVastPropertiesForSkippableMedia(skipOffset: Float, isAutoPlay: Boolean, position: Owner) =
            VastProperties(true, skipOffset, isAutoPlay, position)

        fun createVastPropertiesForNonSkippableMedia(isAutoPlay: Boolean, position: Owner) = VastProperties(false, null, isAutoPlay, position)
    }
}
