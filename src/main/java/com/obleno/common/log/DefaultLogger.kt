package com.obleno.common.log

import android.util.Log

/**
 * Defaults of the SDK's logging when the integrator sets no logger.
 */
object DefaultLogger {

    fun debugEnabledValue(): Boolean = Log.isLoggable("OblenoSDK", Log.DEBUG)
}
