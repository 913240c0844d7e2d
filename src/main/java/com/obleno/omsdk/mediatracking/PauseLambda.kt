/*
 * Forwards a pause signal to the tracker's media events object, and does nothing when that object
 * is null.
 */
package com.obleno.omsdk.mediatracking

import com.obleno.common.log.DefaultLogger

internal class PauseLambda constructor(
    private val tracker: BaseOmsdkTracker
) {

    suspend operator fun invoke() {
        DefaultLogger.i("OmsdkTracker", "onPause(): Calling OMSDK mediaEvents.pause()")
        tracker.mediaEvents?.pause()
    }
}
