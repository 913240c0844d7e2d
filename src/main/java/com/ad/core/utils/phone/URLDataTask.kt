package com.ad.core.utils.phone

import com.obleno.common.ApiResponse
import com.obleno.common.Utils
import java.net.HttpURLConnection
import java.net.URL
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
                        val connection = URL(urlString).openConnection() as HttpURLConnection
                        try {
                            connection.requestMethod = httpMethod.name
                            timeout?.let {
                                connection.connectTimeout = it
                                connection.readTimeout = it
                            }
                            headers?.forEach { (key, value) -> connection.setRequestProperty(key, value) }
                            body?.let { bytes ->
                                connection.doOutput = true
                                connection.outputStream.use { it.write(bytes) }
                            }
                            val responseText = connection.inputStream.bufferedReader().use { it.readText() }
                            val responseHeaders: MutableMap<String, MutableList<String>> = connection.headerFields.entries
                                .filter { it.key != null }
                                .associate { it.key to it.value.toMutableList() }
                                .toMutableMap()
                            ResultIO.Success<Pair<String?, MutableMap<String, MutableList<String>>?>, Error>(
                                Pair(responseText, responseHeaders)
                            )
                        } finally {
                            connection.disconnect()
                        }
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
                    val connection = URL(urlString).openConnection() as HttpURLConnection
                    try {
                        connection.requestMethod = httpMethod.name
                        timeout?.let {
                            connection.connectTimeout = it
                            connection.readTimeout = it
                        }
                        headers?.forEach { (key, value) -> connection.setRequestProperty(key, value) }
                        body?.let { bytes ->
                            connection.doOutput = true
                            connection.outputStream.use { it.write(bytes) }
                        }
                        val responseCode = connection.responseCode
                        val responseStream = if (responseCode < 400) connection.inputStream else connection.errorStream
                        val responseBody = responseStream?.bufferedReader()?.use { it.readText() }
                        ResultIO.Success<ApiResponse?, Error>(ApiResponse(urlString, responseBody, connection.headerFields.filterKeys { it != null }))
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
