/*
 * Runs one HTTP request per call on the IO dispatcher and passes the outcome to an optional
 * callback on the main thread. Any exception, including the one from a null Utils.apiCall
 * response, becomes a Failure wrapping Error; anything else is a Success. The last launched job is
 * kept so cancel can stop it. After cancelling, the callback is skipped, but cancelling does not
 * interrupt a blocking request already in progress.
 */
package com.ad.core.utils.phone

import com.obleno.common.ApiResponse
import com.obleno.common.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class URLDataTask @JvmOverloads constructor(
    val urlString: String,
    val httpMethod: Utils.HttpMethodEnum = Utils.HttpMethodEnum.GET,
    val headers: Map<String, String>? = null,
    val body: ByteArray? = null,
    val timeout: Int? = 60000
) {
    /**
     * Only the latest job from execute or executeForApiResponse is kept; starting another one
     * drops the handle to the earlier one.
     */
    private var job: Job? = null
    fun execute(
        callback: (
            (
            requestObject: URLDataTask,
            result: ResultIO<Pair<String?, MutableMap<String, MutableList<String>>?>, Error>
        ) -> Unit
        )? = null
    ) {
        job = CoroutineScope(Dispatchers.Main).launch {
            val result: ResultIO<Pair<String?, MutableMap<String, MutableList<String>>?>, Error> =
                withContext(Dispatchers.IO) {
                    try {
                        val response = Utils.apiCall(urlString, httpMethod, headers, body, timeout)!!
                        ResultIO.Success<Pair<String?, MutableMap<String, MutableList<String>>?>, Error>(
                            Pair(response.body, response.headers.mapValues { it.value.toMutableList() }.toMutableMap())
                        )
                    } catch (e: Exception) {
                        ResultIO.Failure<Pair<String?, MutableMap<String, MutableList<String>>?>, Error>(Error(e))
                    }
                }
            callback?.invoke(this@URLDataTask, result)
        }
    }

    fun executeForApiResponse(
        callback: ((
            requestObject: URLDataTask,
            result: ResultIO<ApiResponse?, Error>
        ) -> Unit)? = null
    ) {
        job = CoroutineScope(Dispatchers.Main).launch {
            val result: ResultIO<ApiResponse?, Error> = withContext(Dispatchers.IO) {
                try {
                    val connection = Utils.connect(urlString, httpMethod, headers, body, timeout)
                    try {
                        val responseCode = connection.responseCode
                        // Status codes of 400 and above read the error stream, so HTTP errors
                        // still arrive as a Success with that body. A null stream gives a null
                        // body.
                        val responseStream = if (responseCode < 400) connection.inputStream else connection.errorStream
                        val responseBody = responseStream?.bufferedReader()?.use { it.readText() }
                        // Null header keys, such as the one HttpURLConnection uses for the status
                        // line, are filtered out.
                        ResultIO.Success<ApiResponse?, Error>(ApiResponse(connection.url.toString(), responseBody, connection.headerFields.filterKeys { it != null }))
                    } finally {
                        connection.disconnect()
                    }
                } catch (e: Exception) {
                    ResultIO.Failure<ApiResponse?, Error>(Error(e))
                }
            }
            callback?.invoke(this@URLDataTask, result)
        }
    }

    fun cancel() {
        job?.cancel()
    }
}
