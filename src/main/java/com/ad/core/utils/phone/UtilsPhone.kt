package com.ad.core.utils.phone

import android.content.pm.ApplicationInfo
import android.os.Looper
import com.ad.core.AdSDK
import com.ad.core.adBaseManager.AdEvent
import com.ad.core.adFetcher.model.Creative
import com.ad.core.utils.common.extension.toTimeInSeconds
import com.obleno.common.AdPlayer
import com.obleno.common.log.AdLogger
import com.obleno.common.log.LogType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object UtilsPhone {

    fun isDebuggable(): Boolean {
        return AdSDK.applicationContext?.let { iSReturn ->
            iSReturn.applicationInfo?.let {
                (it.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
            }
        } ?: false
    }

    fun getSkipOffsetFromStr(creative: Creative?, duration: Double?): Double? {
        // First reads skipoffset without a duration. Only if that yields null does it retry using
        // the ad duration.
        return creative?.linear?.skipoffset.toTimeInSeconds() ?: creative?.linear?.skipoffset.toTimeInSeconds(duration)
    }

    fun getErrorEventTypeFromPlayer(adPlayer: AdPlayer?): AdEvent.Type {
        // A null player, or any status other than FAILED, gives the generic Error type.
        return if (adPlayer?.status() == AdPlayer.Status.FAILED) {
            AdEvent.Type.State.PlaybackError
        } else {
            AdEvent.Type.Other.Error
        }
    }

    /**
     * Runs the given  lambda on main thread and block caller thread.
     *
     * [block] lambda will run on main thread
     *
     * @throws RuntimeException if function call is not on main thread and the app is debuggable
     */
    inline fun <T> runIfOnMainThread(crossinline block: suspend CoroutineScope.() -> T): T {
        // runBlocking holds the calling thread until block finishes. On the main thread, block
        // must not wait on work dispatched to Main, or it deadlocks.
        return runBlocking {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                block()
            } else {
                val exception = RuntimeException("This method should be called on the main thread")
                // Debuggable builds throw when called off the main thread. Other builds log, then
                // still run block on Main while the caller waits.
                if (isDebuggable()) {
                    throw exception
                } else {
                    AdLogger.log(LogType.e, "Utils", "This method should be called on the main thread: $exception ")
                }
                // If the main thread is itself waiting on this caller, this never returns.
                withContext(Dispatchers.Main) { block() }
            }
        }
    }

    /**
     * Runs the given suspending lambda on the main thread and blocks the
     * calling thread until the lambda completes.
     */
    inline fun <T> runOnMainThread(crossinline block: suspend CoroutineScope.() -> T): T {
        return runBlocking {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                block()
            } else {
                // The caller stays blocked until Main runs block, so calling from a thread the
                // main thread waits on deadlocks.
                withContext(Dispatchers.Main) { block() }
            }
        }
    }
}
