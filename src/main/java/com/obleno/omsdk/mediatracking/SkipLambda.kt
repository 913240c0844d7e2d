/*
 * Sends the skipped event only while the tracker reports an active session and its media events
 * object is present.
 */
package com.obleno.omsdk.mediatracking

import com.obleno.common.log.DefaultLogger

internal class SkipLambda constructor(
    private val tracker: BaseOmsdkTracker
) {

    suspend operator fun invoke() {
        if (tracker.isSessionActive()) {
            DefaultLogger.i("OmsdkTracker", "onSkip(): Calling OMSDK mediaEvents.skipped()")
            tracker.mediaEvents?.skipped()
        }
    }
}
