package com.obleno.common.log

import android.util.Log

/**
 * Defaults of the SDK's logging when the integrator sets no logger.
 */
object DefaultLogger {

    fun debugEnabledValue(): Boolean = Log.isLoggable("OblenoSDK", Log.DEBUG)

    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun i(tag: String, message: String) {
        Log.i(tag, message)
    }

    fun e(tag: String, message: String, throwable: Throwable? = null) {
        Log.e(tag, message, throwable)
    }
}
