/*
 * Turns the outcome of a polling network task into analytics and a Boolean callback: a success
 * result logs a polling finish event and reports true, and any other result logs its error code
 * and reports false.
 */
package com.obleno.datacollector.collection

import com.ad.core.utils.phone.ResultIO
import com.ad.core.utils.phone.URLDataTask
import com.obleno.common.SDKError
import com.obleno.datacollector.DataCollectorManager

internal class PollingResultHandler(private val callback: (Boolean) -> Unit): (URLDataTask, ResultIO<*, *>) -> Unit {

    override fun invoke(urlDataTaskDataTask: URLDataTask, result: ResultIO<*, *>){
        if (result is ResultIO.Success) {
            DataCollectorManager.analyticsLogFinish("polling")
            callback(true)
        } else {
            // A failure that is not an SDKError gives a null code, which is still logged.
            val sdkError = result.failure as? SDKError // Retrieve the SDKError object
            DataCollectorManager.analyticsLogError(sdkError?.sdkErrorCode, "polling")
            callback(false)
        }
    }
}
