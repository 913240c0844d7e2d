/*
 * Handles the result of payload construction. When construction succeeded, it POSTs the headers
 * and body to the selfDeclared path under a base URL with a 60000 timeout, then reports the
 * network outcome through analytics and a Boolean callback. When construction failed, no request
 * is made; a serialization error is logged and false is reported.
 */
package com.obleno.datacollector.collection

import com.ad.core.utils.phone.ResultIO
import com.ad.core.utils.phone.URLDataTask
import com.obleno.common.SDKError
import com.obleno.common.Utils
import com.obleno.datacollector.DataCollectorManager
import kotlin.jvm.internal.Ref

class SelfDeclaredSendCallback(
        private val baseUrlRef: Ref.ObjectRef<String>,
        private val callback: (Boolean) -> Unit): (Boolean, Map<String, String>, ByteArray) -> Unit {

    override fun invoke(success: Boolean, headers: Map<String, String>, data: ByteArray) {
            if (success) {
                URLDataTask(
                        "${baseUrlRef.element}selfDeclared",
                        Utils.HttpMethodEnum.POST,
                        headers,
                        data,
                        60000
                ).execute { _, result ->
                    if (result is ResultIO.Success) {
                        DataCollectorManager.analyticsLogFinish("selfDeclared")
                        callback(true)
                    }else{
                        // A failure that is not an SDKError logs a null error code.
                        val sdkError = result.failure as? SDKError // Retrieve the SDKError object
                        DataCollectorManager.analyticsLogError(sdkError?.sdkErrorCode, "selfDeclared")
                        callback(false)
                    }
                }
            } else {
                // An error occurred during the serialization phase, emit an error log
                DataCollectorManager.analyticsLogError(SDKError.SDKErrorCode.BAD_DATA_AFTER_SERIALIZATION, "selfDeclared")
                callback(false)
            }
        }
}
