/*
 * Reads the banner status-code header from a companion (AFR) request response and logs the outcome
 * against the request and ad-break ids. It then forwards either the original result or an
 * AFR_ERROR failure to the wrapped callback.
 */
package com.obleno.core.podcast.callbacks

import com.ad.core.utils.phone.ResultIO
import com.ad.core.utils.phone.URLDataTask
import com.obleno.common.SDKError
import com.obleno.core.companion2.CompanionManager
import com.obleno.core.podcast.OblenoAdPodcastManager

internal class AfrResponseCallback(private val podcastManager: OblenoAdPodcastManager,
                                   private val requestId: String,
                                   private val adBreakId: String,
                                   private val callback: (ResultIO<out Pair<*, *>?, *>) -> Unit
) : (URLDataTask, ResultIO<out Pair<*, *>?, *>) -> Unit {

    override fun invoke(task: URLDataTask, resultIO: ResultIO<out Pair<*, *>?, *>) {
        // The second element of the success pair is read as the response headers; a failed result,
        // or a response without the header, goes to the success path at the bottom.
        resultIO.success?.second?.let {
            val headers = it as Map<String, List<String>>
            headers["X-ObleNo-Banner-Status-Code"]?.let { statusCodes ->
                val code = statusCodes[0].toInt()
                val params = mapOf("statusCode" to code)
                // Only the first header value counts. For example, 0 logs success and passes the
                // raw result; 1 reports a size mismatch; 7 reports unknown error 7. Both error
                // cases send AFR_ERROR instead of the result.
                when (code) {
                    0 -> {
                        podcastManager.logAfrRequest(requestId, adBreakId, podcastManager.adBreakManager)
                        callback(resultIO)
                    }
                    1 -> {
                        CompanionManager.errorOnAfrRequest(Error("Companion size mismatch"))
                        podcastManager.logAfrRequestError(requestId, adBreakId, podcastManager.adBreakManager, params)
                        callback(ResultIO.Failure(SDKError.buildSdkError(SDKError.SDKErrorCode.AFR_ERROR)))
                    }
                    else -> {
                        CompanionManager.errorOnAfrRequest(Error("Companion unknown error - error code: $code"))
                        podcastManager.logAfrRequestError(requestId, adBreakId, podcastManager.adBreakManager, params)
                        callback(ResultIO.Failure(SDKError.buildSdkError(SDKError.SDKErrorCode.AFR_ERROR)))
                    }
                }
                // Returning here stops the fallback below from logging and calling back a second
                // time.
                return
            }
        }
        podcastManager.logAfrRequest(requestId, adBreakId, podcastManager.adBreakManager)
        callback(resultIO)
    }
}
