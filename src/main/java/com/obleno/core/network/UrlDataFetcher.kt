/*
 * Wraps URLDataTask as an AdRequestClient. fetch starts a GET request with an optional User-Agent
 * header and keeps each running task in a lock-guarded list until it completes, so cancelAll can
 * cancel whatever is still in flight. Tracking-event requests skip that list and go straight to
 * UrlEventDispatcher with macro expansion.
 */
package com.obleno.core.network

import com.ad.core.macro.MacroContext
import com.ad.core.macro.UrlEventDispatcher
import com.ad.core.utils.phone.ResultIO
import com.ad.core.utils.phone.URLDataTask
import com.obleno.common.CommonContext
import com.obleno.common.Utils
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class UrlDataFetcher : AdRequestClient {
    /**
     * Tasks that are currently running; fetch completions and cancelAll both change this list, so
     * it is only touched while holding lock.
     */
    private var tasks = mutableListOf<URLDataTask>()
    private var lock: ReentrantLock = ReentrantLock()

    override fun fetch(urlString: String, timeoutSeconds: Double?,
                       completionHandler: (result: ResultIO<Pair<String, Map<String, List<String>>>, Error>) -> Unit) {
        // Seconds become whole milliseconds, e.g. 2.5 gives 2500, and a null timeout stays null.
        val timeoutMilliSeconds = timeoutSeconds?.times(1000)?.toInt()
        val headers = CommonContext.userAgent?.let { userAgent ->
            mapOf("User-Agent" to userAgent)
        }
        val task = URLDataTask(urlString, Utils.HttpMethodEnum.GET, headers, null, timeoutMilliSeconds)
        lock.withLock {
            tasks.add(task)
        }
        task.execute { it, result ->
            lock.withLock {
                // A finished task leaves the list, so cancelAll never cancels it afterwards.
                tasks.remove(it)
            }
            @Suppress("UNCHECKED_CAST")
            completionHandler(result as ResultIO<Pair<String, Map<String, List<String>>>, Error>)
        }

    }

    override fun cancelAll() {
        lock.withLock {
            tasks.forEach {
                it.cancel()
            }
            tasks.clear()
        }
    }

    override fun eventFetch(urlString: String, macroContext: MacroContext?, trackerFetchCompletionHandler: ((Boolean, String) -> Unit)?) {
        UrlEventDispatcher.fireWithMacroExpansion(urlString, macroContext) { isSuccess, eventUrl ->
            trackerFetchCompletionHandler?.invoke(isSuccess, eventUrl)
        }
    }
}
