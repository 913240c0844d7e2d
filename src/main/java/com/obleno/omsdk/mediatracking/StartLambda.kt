/*
 * Starts media tracking with a duration in seconds and a player volume, sent to the tracker's
 * media events object when one is present.
 */
package com.obleno.omsdk.mediatracking

import com.obleno.common.log.DefaultLogger

internal class StartLambda constructor(
    private val duration: Double,
    private val volume: Float,
    private val tracker: BaseOmsdkTracker
) {

    suspend operator fun invoke() {

        DefaultLogger.i(
            "OmsdkTracker", "onStart(): Calling OMSDK audioEvents.start(duration=[$duration] sec, volume=[$volume])"
        )
        // The Double duration is narrowed to Float here.
        tracker.mediaEvents?.start(
            duration.toFloat(), volume
        )
    }
}
