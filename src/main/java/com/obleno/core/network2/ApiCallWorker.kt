/*
 * Sends the request described by a URLDataTask through Utils.apiCall and wraps the outcome in a
 * ResultIO. A response that has a body becomes Success, while a null response or a null body
 * becomes a BAD_DATA_FROM_REMOTE failure. Exceptions from apiCall are not caught here and reach
 * the caller.
 */
package com.obleno.core.network2

import com.ad.core.utils.phone.ResultIO
import com.ad.core.utils.phone.URLDataTask
import com.obleno.common.SDKError.Companion.buildSdkError
import com.obleno.common.SDKError.SDKErrorCode
import com.obleno.common.ApiResponse
import com.obleno.common.Utils
import com.obleno.common.log.AdLogger
import com.obleno.common.log.LogType

internal class ApiCallWorker(private val task: URLDataTask) {

    suspend fun run(): ResultIO<ApiResponse?, Error> {
        return Utils.apiCall(
            task.urlString,
            task.httpMethod,
            task.headers,
            task.body,
            task.timeout
        )?.takeIf { it.body != null }?.let {
            AdLogger.log(
                LogType.e,
                "URLDataTask",
                "SUCCESS url: ${task.urlString}"
            )
            // This return exits run directly from inside let, so the Elvis branch runs only when
            // there is no usable response.
            return ResultIO.Success(it)
        } ?: run {
            AdLogger.log(
                LogType.e,
                "URLDataTask",
                SDKErrorCode.BAD_DATA_FROM_REMOTE.toString()
            )
            ResultIO.Failure(buildSdkError(SDKErrorCode.BAD_DATA_FROM_REMOTE))
        }
    }
}
