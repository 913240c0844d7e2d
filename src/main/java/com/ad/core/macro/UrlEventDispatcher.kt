package com.ad.core.macro

import android.os.Handler
import android.os.Looper
import com.ad.core.adBaseManager.AdBaseManager
import com.ad.core.macro.internal.replaceMacros
import com.ad.core.utils.phone.ResultIO
import com.ad.core.utils.phone.URLDataTask
import com.obleno.common.CommonContext
import com.obleno.common.Utils
import com.obleno.core.buffering.AdBreakManager
import com.obleno.core.download.AdPodcastBreakManager
import com.obleno.core.manager.DefaultAdManager
import com.obleno.core.retry.RetryStarter
import com.obleno.core.retry.RetryTask
import java.net.SocketException
import java.net.UnknownHostException
import java.util.concurrent.locks.ReentrantLock
import kotlin.math.pow

/**
 * Helper object to fire ad urls (response tracking url, ...). It proposes a possible macro referenced parameter to replace their corresponding values.
 * This `UrlEventDispatcher` also replace macros defined inside response urls. It is particularly useful to resolve app-bundle, ids, or  terminal type etc...
 */
object UrlEventDispatcher {

    /** Pending retries, keyed by the data task that failed. */
    internal var requestFailMap = mutableMapOf<URLDataTask, RetryTask>()

    internal var requestFailLock = ReentrantLock()

    internal var mainHandler = Handler(Looper.getMainLooper())

    /**
     * Dispatch an event url and replace all ads associated supported [MacroType].
     *
     * @param urlString An URL string.
     * @param adBaseManager An optional [AdBaseManager] object.
     * @param additionalMacroContext An optional [MacroContext] object with additional macro value.
     * @param callback An optional Lambda with a boolean completion.
     */
    fun fireWithMacroExpansion(
        urlString: String,
        adBaseManager: AdBaseManager?,
        additionalMacroContext: MacroContext?,
        callback: ((Boolean, String) -> Unit)? = null
    ) {
        // Only these three manager types supply a context; any other type, or null, leaves it
        // null.
        val macroContext = if(adBaseManager is DefaultAdManager) {
            adBaseManager.currentMacroContext
        } else if(adBaseManager is AdBreakManager) {
            adBaseManager.currentMacroContext
        } else if(adBaseManager is AdPodcastBreakManager) {
            adBaseManager.getCurrentMacroContext()
        } else {
            null
        }
        // Extra values are merged into the manager's context, so with a null context they are not
        // applied.
        additionalMacroContext?.let {
            macroContext?.updateContext(it)
        }
        fireWithMacroExpansion(urlString, macroContext, callback)
    }

    /**
     * Dispatch an event url and replace all runtime associated supported [MacroType] from the optional [MacroContext].
     *
     * @param urlString An URL string.
     * @param macroContext An [MacroContext] object with macro associated value.
     * @param callback An optional Lambda with a boolean completion.
     */
    fun fireWithMacroExpansion(
        urlString: String,
        macroContext: MacroContext?,
        callback: ((Boolean, String) -> Unit)? = null
    ) {
        fireWithoutMacroExpansion(urlString.replaceMacros(macroContext), callback)
    }

    /**
     * Cancels every pending task, then drops its scheduled retry, before forgetting both.
     */
    fun cleanup() {
        for (key in requestFailMap.keys) {
            key.cancel()
        }

        for (value in requestFailMap.values) {
            // Removes only callbacks and messages posted with this retry task as their token.
            mainHandler.removeCallbacksAndMessages(value)
        }

        requestFailLock.lock()
        requestFailMap.clear()
        requestFailLock.unlock()
    }

    /**
     * Swaps in a fresh map, lock and main-thread handler once every pending retry has been
     * cancelled.
     */
    internal fun reinit() {
        UrlEventDispatcher.cleanup()
        UrlEventDispatcher.requestFailMap = mutableMapOf()
        UrlEventDispatcher.requestFailLock = ReentrantLock()
        UrlEventDispatcher.mainHandler = Handler(Looper.getMainLooper())
    }

    /** Whether the request failed as it does without a network: no name resolution, route or connection. */
    internal fun failedWithNoInternet(resultIO: ResultIO<*, *>): Boolean {
        // Only the failure's direct cause is checked; no failure gives false. Connection refusals
        // count too, as they are socket exceptions.
        val cause = resultIO.failure?.cause
        return cause is UnknownHostException || cause is SocketException
    }

    /**
     * 2^failCount seconds in milliseconds: 0 gives 1000, 3 gives 8000, -1 gives 500. Very large
     * counts clamp to Long.MAX_VALUE.
     */
    internal fun exponentialBackoffTimeDelay(failCount: Int): Long {
        return (2.0.pow(failCount.toDouble()) * 1000).toLong()
    }

    fun fireWithoutMacroExpansion(
        urlString: String,
        callback: ((Boolean, String) -> Unit)? = null
    ) {
        // The User-Agent header is sent only when one is known; otherwise headers stay null.
        val headers = CommonContext.userAgent?.let {
            mapOf("User-Agent" to it)
        }

        val task = URLDataTask(
            urlString = urlString, httpMethod = Utils.HttpMethodEnum.GET, headers = headers, body = null
        )

        task.execute(RetryStarter(urlString, callback))

    }
}
