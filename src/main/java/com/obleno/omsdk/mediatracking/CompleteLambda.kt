/*
 * Forwards the playback-complete mark to the tracker's media events object, and does nothing when
 * that object is null.
 */
package com.obleno.omsdk.mediatracking

import com.obleno.common.log.DefaultLogger

internal class CompleteLambda constructor(
    private val tracker: BaseOmsdkTracker
) {

    suspend operator fun invoke() {

        DefaultLogger.i("OmsdkTracker", "onComplete(): Calling OMSDK mediaEvents.complete()")
        tracker.mediaEvents?.complete()
    }
}
