/*
 * Forwards the midpoint playback mark to the tracker's media events object, and does nothing when
 * that object is null.
 */
package com.obleno.omsdk.mediatracking

import com.obleno.common.log.DefaultLogger

internal class MidpointLambda constructor(
    private val tracker: BaseOmsdkTracker
) {

    suspend operator fun invoke() {
        DefaultLogger.i("OmsdkTracker", "onMidpoint(): Calling OMSDK mediaEvents.midPoint()")
        tracker.mediaEvents?.midpoint()
    }
}
