/*
 * Completion handler for a URL request. When the request failed for lack of internet, it registers
 * a RetryTask with one failure in the shared fail map under its lock and posts it after the
 * backoff delay for one failure. Any other result goes straight to the callback with its success
 * flag and URL.
 */
package com.obleno.core.retry

import com.ad.core.macro.UrlEventDispatcher
import com.ad.core.utils.phone.ResultIO
import com.ad.core.utils.phone.URLDataTask

// Retry starter
internal class RetryStarter(
    private val urlString: String,
    private val callback: ((Boolean, String) -> Unit)?
) :
    (URLDataTask, ResultIO<*, *>) -> Unit {
    override fun invoke(
        request: URLDataTask,
        resultIO: ResultIO<*, *>
    ) {
        if (UrlEventDispatcher.failedWithNoInternet(resultIO)) {
            val retry = RetryTask(request, 1, callback)
            UrlEventDispatcher.requestFailLock.lock()
            UrlEventDispatcher.requestFailMap[request] = retry
            UrlEventDispatcher.requestFailLock.unlock()
            UrlEventDispatcher.mainHandler.postDelayed(
                retry,
                UrlEventDispatcher.exponentialBackoffTimeDelay(retry.fails)
            )
        } else {
            callback?.invoke(resultIO is ResultIO.Success, urlString)
        }
    }
}
