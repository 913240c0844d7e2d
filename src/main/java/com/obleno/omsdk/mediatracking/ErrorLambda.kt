/*
 * Reports a playback error, with its message, to the tracker's ad session, tagged with a creative
 * type taken from the tracker's session type.
 */
package com.obleno.omsdk.mediatracking

import com.obleno.common.log.DefaultLogger
import com.obleno.omsdk.adsession.AdSessionType
import com.obleno.omsdk.session.CreativeType

internal class ErrorLambda constructor(private val tracker: BaseOmsdkTracker,
                                       private val errorMessage: String) {

    suspend operator fun invoke() {
        // Only AdSessionType.VIDEO maps to CreativeType.VIDEO; any other session type reports as
        // GENERIC.
        val errorType = if (tracker.creativeType == AdSessionType.VIDEO) CreativeType.VIDEO else CreativeType.GENERIC

        DefaultLogger.e("OmsdkTracker", "onError(): Calling OMSDK adSession?.error() : $errorMessage")
        tracker.adSession?.error(errorType, errorMessage)
    }
}
