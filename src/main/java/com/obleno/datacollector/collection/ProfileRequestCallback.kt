package com.obleno.datacollector.collection

import com.ad.core.utils.phone.ResultIO
import com.ad.core.utils.phone.URLDataTask
import com.obleno.common.SDKError
import com.obleno.common.Utils
import com.obleno.datacollector.DataCollectorManager

/** Sends the built profile (headers and body) to the profile endpoint under [baseUrl]. */
internal class ProfileRequestCallback(
    private val baseUrl: String,
    private val completion: (Boolean) -> Unit
) : (Boolean, Map<String, String>, ByteArray) -> Unit {

    override fun invoke(success: Boolean, headers: Map<String, String>, body: ByteArray) {
        if (!success) {
            DataCollectorManager.analyticsLogError(SDKError.SDKErrorCode.BAD_DATA_AFTER_SERIALIZATION, "profile")
            completion(false)
            return
        }
        URLDataTask(baseUrl + "profile", Utils.HttpMethodEnum.POST, headers, body, 60000).execute { _, result ->
            if (result is ResultIO.Success) {
                DataCollectorManager.analyticsLogFinish("profile")
                completion(true)
            } else {
                DataCollectorManager.analyticsLogError((result.failure as? SDKError)?.sdkErrorCode, "profile")
                completion(false)
            }
        }
    }
}
