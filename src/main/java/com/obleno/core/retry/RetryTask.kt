/*
 * Runnable that re-executes a failed URL request on the main handler with exponential backoff for
 * as long as the failures are caused by missing internet.
 */
package com.obleno.core.retry

import com.ad.core.macro.UrlEventDispatcher
import com.ad.core.utils.phone.ResultIO
import com.ad.core.utils.phone.URLDataTask

// Retry class
internal class RetryTask(
    val urlDataTask: URLDataTask,
    var fails: Int,
    val callback: ((Boolean, String) -> Unit)?
) :
    Runnable {

    override fun run() {
        urlDataTask.execute { request, resultIO ->
            if (UrlEventDispatcher.failedWithNoInternet(resultIO) && fails < 10) {
                // The count starts at one from RetryStarter, so retries continue until it reaches
                // 10, and the run that then fails reports false.
                fails++
                // Exponential backoff
                UrlEventDispatcher.mainHandler.postDelayed(
                    this,
                    UrlEventDispatcher.exponentialBackoffTimeDelay(fails)
                )
            } else {
                // Any other outcome ends retrying: the entry leaves the shared map and the
                // callback gets the success flag and the URL.
                UrlEventDispatcher.requestFailLock.lock()
                UrlEventDispatcher.requestFailMap.remove(request)
                UrlEventDispatcher.requestFailLock.unlock()
                if (callback != null) {
                    callback.invoke(resultIO is ResultIO.Success, urlDataTask.urlString)
                }
            }
        }
    }

}
