/*
 * Sends a byte body by HTTP POST through a shared helper and turns the outcome into a Boolean,
 * logging any exception instead of throwing it.
 */
package com.obleno.mercury.http

import com.obleno.common.Utils
import com.obleno.common.log.DefaultLogger

class SimpleHttp {

    fun postBytes(url: String, headers: Map<String, String>, body: ByteArray): Boolean = try {
        Utils.synchronousApiCall(
            url,
            Utils.HttpMethodEnum.POST,
            headers,
            body,
            10_000
        ) != null
    } catch (e: Exception) {
        DefaultLogger.e(TAG, "unable to submit POST request", e)
        false
    }

    private companion object {
        const val TAG = "MercurySimpleHttp"
    }
}
