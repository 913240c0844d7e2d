/*
 * Sends the impression event at most once per tracker and never after the session has finished,
 * logging success or refusal through the tracker.
 */
package com.obleno.omsdk.mediatracking

import com.obleno.common.log.DefaultLogger

internal class ImpressionLambda constructor(
    private val tracker: BaseOmsdkTracker
) {

    suspend operator fun invoke() {
        if (!tracker.isFinished && !tracker.sentImpression) {
            DefaultLogger.i("OmsdkTracker", "onImpression(): Calling OMSDK adEvents.impressionOccurred()")

            tracker.adEvents?.impressionOccurred()
            // Setting this flag sends every later call to the else branch. It is set even when
            // adEvents is null and nothing was sent.
            tracker.sentImpression = true
            tracker.logImpressionOk()
        } else {
            tracker.logImpressionError()
            DefaultLogger.d(
                "OmsdkTracker", "onImpression(): SESSION FINISHED or Impression event already sent (NOT calling OMSDK impression event)"
            )
        }
    }
}
