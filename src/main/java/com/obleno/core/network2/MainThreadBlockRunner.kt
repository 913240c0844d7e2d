/*
 * Runs a suspending block on the Android main looper and returns its result, suspending the caller
 * until the block finishes.
 */
package com.obleno.core.network2

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.withContext

internal class MainThreadBlockRunner(block: suspend CoroutineScope.() -> Any) {

    private val block = block

    suspend fun run(): Any {
        // A new Handler and dispatcher are built on every call.
        val dispatcher =
            Handler(Looper.getMainLooper()).asCoroutineDispatcher("MainThreadHandlerDispatcher")
        return withContext(dispatcher) {
            block.invoke(this)
        }
    }
}
