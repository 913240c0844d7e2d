/*
 * Sends the polling request once headers and a body are ready, or logs a serialization error and
 * reports failure. The base URL is read from the shared reference when invoke runs, so it uses
 * whatever value the reference holds at that moment.
 */
package com.obleno.datacollector.collection

import com.ad.core.utils.phone.URLDataTask
import com.obleno.common.SDKError
import com.obleno.common.Utils
import com.obleno.datacollector.DataCollectorManager
import kotlin.jvm.internal.Ref

/**
 * Lambda that receives the built headers and body and sends the polling request.
 */
internal class PollingRequestLambda(
    private val baseUrlRef: Ref.ObjectRef<String>,
    private val completionBlock: (Boolean) -> Unit
) : (Boolean, Map<String, String>, ByteArray) -> Unit {

    override fun invoke(success: Boolean, headers: Map<String, String>, body: ByteArray) {
        if (success) {
            // Nothing is inserted between base and path, so a base ending in "/api/" gives
            // "/api/polling"; the outcome goes to the completion block through
            // PollingResultHandler.
            URLDataTask(
                baseUrlRef.element + "polling",
                Utils.HttpMethodEnum.POST,
                headers,
                body,
                60000
            ).execute(PollingResultHandler(completionBlock))
        } else {
            DataCollectorManager.analyticsLogError(
                SDKError.SDKErrorCode.BAD_DATA_AFTER_SERIALIZATION,
                "polling"
            )
            // Only this branch reports false directly; the success branch leaves reporting to
            // PollingResultHandler.
            completionBlock(false)
        }
    }
}
