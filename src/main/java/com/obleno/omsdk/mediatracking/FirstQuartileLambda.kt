/*
 * Forwards the first-quartile playback mark to the tracker's media events object, and does nothing
 * when that object is null.
 */
package com.obleno.omsdk.mediatracking

import com.obleno.common.log.DefaultLogger

internal class FirstQuartileLambda constructor(
    private val tracker: BaseOmsdkTracker
) {

    suspend operator fun invoke() {
        DefaultLogger.i("OmsdkTracker", "onFirstQuartile(): Calling OMSDK mediaEvents.firstQuartile()")
        tracker.mediaEvents?.firstQuartile()
    }
}
