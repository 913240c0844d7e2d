/*
 * Runs a URLDataTask's HTTP request and hands the outcome to an optional callback as a ResultIO.
 * run logs the method, URL and each header, makes the synchronous call on the IO dispatcher, and
 * maps a missing body or a caught exception to an SDKError code. The callback is invoked once,
 * after the try expression has produced a result, back on the caller's context.
 */
package com.obleno.core.network2

import com.ad.core.utils.phone.ResultIO
import com.ad.core.utils.phone.URLDataTask
import com.obleno.common.SDKError
import com.obleno.common.Utils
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

internal class UrlDataTaskRunner(
    private val task: URLDataTask,
    private val callback: ((URLDataTask, ResultIO<Any, Error>) -> Unit)?
) {

    suspend fun run() {
        AdLogger.log(LogType.v, "URLDataTask", "httpMethod: ${task.httpMethod} , url: ${task.urlString}")

        task.headers?.forEach { (key, value) ->
            AdLogger.log(LogType.v, "URLDataTask", "url: ${task.urlString}, Header: $key -> $value")
        }

        // Catch order matters: MalformedURL, UnknownHost and SocketTimeout are IOException
        // subclasses, and SocketTimeout also extends InterruptedIOException, so each specific
        // clause must stay above its superclass.
        val res: ResultIO<Any, Error> = try {
            withContext(Dispatchers.IO) {
                val apiCall = Utils.synchronousApiCall(
                    task.urlString,
                    task.httpMethod,
                    task.headers,
                    task.body,
                    task.timeout
                )
                // A null call result and a null body both fall through to BAD_DATA_FROM_REMOTE.
                val data = apiCall?.first
                if (data != null) {
                    AdLogger.log(LogType.e, "URLDataTask", "SUCCESS url: ${task.urlString}")
                    // Success wraps the body together with the call's second component, passed on
                    // unchanged.
                    ResultIO.Success(Pair(data, apiCall.second))
                } else {
                    AdLogger.log(LogType.e, "URLDataTask", SDKError.SDKErrorCode.BAD_DATA_FROM_REMOTE.toString())
                    ResultIO.Failure(SDKError.buildSdkError(SDKError.SDKErrorCode.BAD_DATA_FROM_REMOTE))
                }
            }
        } catch (ex: MalformedURLException) {
            AdLogger.log(LogType.e, "URLDataTask", SDKError.SDKErrorCode.MALFORMED_URL.toString())
            ResultIO.Failure(SDKError.buildSdkError(SDKError.SDKErrorCode.MALFORMED_URL))
        } catch (ex: SocketTimeoutException) {
            AdLogger.log(LogType.e, "URLDataTask", SDKError.SDKErrorCode.REQUEST_TIMEOUT.toString())
            ResultIO.Failure(SDKError.buildSdkError(SDKError.SDKErrorCode.REQUEST_TIMEOUT))
        } catch (ex: UnknownHostException) {
            AdLogger.log(LogType.e, "URLDataTask", SDKError.SDKErrorCode.UNKNOWN_HOST.toString())
            ResultIO.Failure(SDKError.buildSdkError(SDKError.SDKErrorCode.UNKNOWN_HOST))
        } catch (ex: InterruptedIOException) {
            AdLogger.log(LogType.e, "URLDataTask", SDKError.SDKErrorCode.REQUEST_CANCELED.toString())
            ResultIO.Failure(SDKError.buildSdkError(SDKError.SDKErrorCode.REQUEST_CANCELED))
        } catch (ex: CancellationException) {
            // Coroutine cancellation is this same exception type, so a cancelled run still reports
            // REQUEST_CANCELED to the callback rather than propagating.
            AdLogger.log(LogType.e, "URLDataTask", SDKError.SDKErrorCode.REQUEST_CANCELED.toString())
            ResultIO.Failure(SDKError.buildSdkError(SDKError.SDKErrorCode.REQUEST_CANCELED))
        } catch (ex: IOException) {
            AdLogger.log(LogType.e, "URLDataTask", SDKError.SDKErrorCode.REQUEST_INTERRUPTED.toString())
            ResultIO.Failure(SDKError.buildSdkError(SDKError.SDKErrorCode.REQUEST_INTERRUPTED))
        } catch (ex: Not2xxHTTPStatusCodeException) {
            // Only 403 gets its own code; any other non-2xx status, for example 404 or 500, maps
            // to RESPONSE_HTTP_STATUS_CODE_NOT_HANDLED.
            if (ex.httpStatusCode == 403) {
                AdLogger.log(LogType.e, "URLDataTask", SDKError.SDKErrorCode.RESPONSE_403_FORBIDDEN.toString())
                ResultIO.Failure(SDKError.buildSdkError(SDKError.SDKErrorCode.RESPONSE_403_FORBIDDEN))
            } else {
                AdLogger.log(LogType.e, "URLDataTask", SDKError.SDKErrorCode.RESPONSE_HTTP_STATUS_CODE_NOT_HANDLED.toString())
                ResultIO.Failure(SDKError.buildSdkError(SDKError.SDKErrorCode.RESPONSE_HTTP_STATUS_CODE_NOT_HANDLED))
            }
        } catch (ex: Exception) {
            // Any other exception also reports BAD_DATA_FROM_REMOTE, and this clause writes no log
            // line.
            ResultIO.Failure(SDKError.buildSdkError(SDKError.SDKErrorCode.BAD_DATA_FROM_REMOTE))
        }

        // Runs after withContext has returned, so on the caller's dispatcher; a null callback
        // drops the result.
        callback?.invoke(task, res)
    }
}
