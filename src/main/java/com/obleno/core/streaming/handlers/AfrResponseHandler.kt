/*
 * Interprets the response to a companion AFR request by its status header and passes a result on
 * to the wrapped callback. A missing body, header map or status header logs the request and
 * forwards the original result unchanged, and so does status 0. Any other status is reported to
 * CompanionManager, logged as an error with the status code, and turned into an AFR_ERROR failure.
 */
package com.obleno.core.streaming.handlers

import com.ad.core.module.AdBaseManagerForModules
import com.ad.core.utils.phone.ResultIO
import com.ad.core.utils.phone.URLDataTask
import com.obleno.common.SDKError
import com.obleno.core.companion2.CompanionManager
import com.obleno.core.streaming.OblenoAdStreamManager

internal class AfrResponseHandler(
    private val manager: OblenoAdStreamManager,
    private val zoneId: String,
    private val adId: String,
    private val callback: (ResultIO<Pair<String, Map<String, List<String>>>, Error>) -> Unit
): (URLDataTask, ResultIO<Pair<String, Map<String, List<String>>>, Error>) -> Unit {
    override fun invoke(task: URLDataTask, io: ResultIO<Pair<String, Map<String, List<String>>>, Error>) {
        val data = io.success
        val headers = data?.second
        val values = headers?.get("X-ObleNo-Banner-Status-Code")

        // When io carries no success value, as for a failed request, the callback receives io as
        // is.
        if (data == null || headers == null || values == null) {
            manager.logAfrRequest(
                companionZone = zoneId,
                adId = adId,
                adBaseManager = manager.currentAdBaseManager as? AdBaseManagerForModules
            )
            callback(io)

            return
        }

        // Only the first header value is read, as an integer.
        val statusCode = values[0].toInt()

        // The status code is attached to both error logs as errorInfo.
        val infoAfr = mapOf("statusCode" to statusCode)
        when (statusCode) {
            0 -> {
                manager.logAfrRequest(
                    companionZone = zoneId,
                    adId = adId,
                    adBaseManager = manager.currentAdBaseManager as? AdBaseManagerForModules
                )
                callback(io)
            }
            // Status 1 means a size mismatch; both error branches discard the response body.
            1 -> {
                CompanionManager.errorOnAfrRequest(error = Error("Companion size mismatch"))
                manager.logAfrRequestError(
                    companionZone = zoneId,
                    adId = adId,
                    adBaseManager = manager.currentAdBaseManager as? AdBaseManagerForModules,
                    errorInfo = infoAfr
                )
                callback(
                    ResultIO.Failure(
                        failure = SDKError.buildSdkError(code = SDKError.SDKErrorCode.AFR_ERROR)
                    )
                )
            }
            else -> {
                // For example, status 7 yields the message "Companion unknown error - error code:
                // 7".
                CompanionManager.errorOnAfrRequest(error = Error("Companion unknown error - error code: $statusCode"))
                manager.logAfrRequestError(
                    companionZone = zoneId,
                    adId = adId,
                    adBaseManager = manager.currentAdBaseManager as? AdBaseManagerForModules,
                    errorInfo = infoAfr
                )
                callback(
                    ResultIO.Failure(
                        failure = SDKError.buildSdkError(code = SDKError.SDKErrorCode.AFR_ERROR)
                    )
                )
            }
        }
    }
}
