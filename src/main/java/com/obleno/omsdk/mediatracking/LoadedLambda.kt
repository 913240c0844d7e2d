/*
 * Picks skippable or non-skippable VAST properties by comparing the tracker's skip delay with the
 * given offset, then sends the loaded event. When the tracker has no ad events object, it logs a
 * load error instead.
 */
package com.obleno.omsdk.mediatracking

import com.obleno.common.log.DefaultLogger
import com.obleno.omsdk.media.Owner
import com.obleno.omsdk.media.VastProperties

internal class LoadedLambda constructor(
    private val tracker: BaseOmsdkTracker,
    private val skipOffset: Double,
    private val autoPlay: Boolean
) {

    suspend operator fun invoke() {

        // Skippable only when the tracker's skip delay comes before the given offset
        val vastProperties = if (tracker.skipDelaySec < skipOffset)
            // With skipDelaySec 5.0 and skipOffset 10.0 the ad is skippable at 5.0 seconds. When
            // the two values are equal, the ad is non-skippable.
            VastProperties.createVastPropertiesForSkippableMedia(
                tracker.skipDelaySec, autoPlay, Owner.STANDALONE
            )
            else VastProperties.createVastPropertiesForNonSkippableMedia(autoPlay, Owner.STANDALONE)

        DefaultLogger.i("OmsdkTracker", "onLoaded(): Calling OMSDK adEvents.loaded() with vastProperties: $vastProperties")
        tracker.adEvents?.let {
            it.loaded(vastProperties)
            tracker.logAdLoadedOk()
        } ?: run {
            tracker.logAdLoadedError()
        }
    }
}
