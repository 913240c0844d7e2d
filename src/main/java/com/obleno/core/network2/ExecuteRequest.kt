/*
 * Runs one URLDataTask on the IO dispatcher through ApiCallWorker and hands the outcome to an
 * optional callback. The request method, URL and each header are logged first. The call result, or
 * any exception it throws, is then reduced to a single ResultIO, with each known failure mapped to
 * its own SDKErrorCode. The callback receives the original task alongside that result, so one
 * callback can serve many requests.
 */
package com.obleno.core.network2

import com.ad.core.utils.phone.ResultIO
import com.obleno.common.ApiResponse
import com.ad.core.utils.phone.URLDataTask
import com.obleno.common.SDKError.Companion.buildSdkError
import com.obleno.common.SDKError.SDKErrorCode
import com.obleno.common.exceptions.Not2xxHTTPStatusCodeException
import com.obleno.common.log.AdLogger
import com.obleno.common.log.LogType
import java.io.IOException
import java.io.InterruptedIOException
import java.net.MalformedURLException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ExecuteRequest(
    private val task: URLDataTask,
    private val callback: ((URLDataTask, ResultIO<ApiResponse?, Error>) -> Unit)?
) {

    suspend fun run() {
        AdLogger.log(
            LogType.v,
            "URLDataTask",
            "httpMethod: ${task.httpMethod} , url: ${task.urlString}"
        )
        // No header lines are logged when headers is null.
        task.headers?.forEach { (t, u) ->
            AdLogger.log(
                LogType.v,
                "URLDataTask",
                "url: ${task.urlString}, Header: $t -> $u"
            )
        }

        val resultIO: ResultIO<ApiResponse?, Error> = try {
            // Dispatchers.IO keeps the network call off the caller's thread. withContext rethrows
            // anything ApiCallWorker throws here, so the catch clauses below see it, and
            // afterwards it resumes on the caller's dispatcher.
            withContext(Dispatchers.IO) {
                ApiCallWorker(task).run()
            }
        } catch (e: MalformedURLException) {
            AdLogger.log(
                LogType.e,
                "URLDataTask",
                SDKErrorCode.MALFORMED_URL.toString()
            )
            ResultIO.Failure(buildSdkError(SDKErrorCode.MALFORMED_URL))
        } catch (e: SocketTimeoutException) {
            AdLogger.log(
                LogType.e,
                "URLDataTask",
                SDKErrorCode.REQUEST_TIMEOUT.toString()
            )
            ResultIO.Failure(buildSdkError(SDKErrorCode.REQUEST_TIMEOUT))
        } catch (e: UnknownHostException) {
            AdLogger.log(
                LogType.e,
                "URLDataTask",
                SDKErrorCode.UNKNOWN_HOST.toString()
            )
            ResultIO.Failure(buildSdkError(SDKErrorCode.UNKNOWN_HOST))
        } catch (e: InterruptedIOException) {
            AdLogger.log(
                LogType.e,
                "URLDataTask",
                SDKErrorCode.REQUEST_CANCELED.toString()
            )
            ResultIO.Failure(buildSdkError(SDKErrorCode.REQUEST_CANCELED))
        } catch (e: CancellationException) {
            // Cancellation of the request is reported to the callback as a canceled request
            AdLogger.log(
                LogType.e,
                "URLDataTask",
                SDKErrorCode.REQUEST_CANCELED.toString()
            )
            ResultIO.Failure(buildSdkError(SDKErrorCode.REQUEST_CANCELED))
        } catch (e: IOException) {
            // IOException is the parent of the I/O exceptions caught above, so this clause only
            // gets failures they did not match; moving it higher would hide them.
            AdLogger.log(
                LogType.e,
                "URLDataTask",
                SDKErrorCode.REQUEST_INTERRUPTED.toString()
            )
            ResultIO.Failure(buildSdkError(SDKErrorCode.REQUEST_INTERRUPTED))
        } catch (e: Not2xxHTTPStatusCodeException) {
            // Only 403 gets its own code; any other non-2xx status, such as 404 or 500, becomes
            // RESPONSE_HTTP_STATUS_CODE_NOT_HANDLED.
            when (e.httpStatusCode) {
                403 -> {
                    AdLogger.log(
                        LogType.e,
                        "URLDataTask",
                        SDKErrorCode.RESPONSE_403_FORBIDDEN.toString()
                    )
                    ResultIO.Failure(buildSdkError(SDKErrorCode.RESPONSE_403_FORBIDDEN))
                }
                else -> {
                    AdLogger.log(
                        LogType.e,
                        "URLDataTask",
                        SDKErrorCode.RESPONSE_HTTP_STATUS_CODE_NOT_HANDLED.toString()
                    )
                    ResultIO.Failure(buildSdkError(SDKErrorCode.RESPONSE_HTTP_STATUS_CODE_NOT_HANDLED))
                }
            }
        } catch (e: Exception) {
            // Any other exception is reported as BAD_DATA_FROM_REMOTE without a log entry.
            ResultIO.Failure(buildSdkError(SDKErrorCode.BAD_DATA_FROM_REMOTE))
        }
        // With a null callback the result is simply dropped.
        callback?.invoke(
            this@ExecuteRequest.task,
            resultIO
        )
    }
}
