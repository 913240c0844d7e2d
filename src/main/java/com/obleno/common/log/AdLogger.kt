/*
 * Routes each log call to the Logger assigned to logger; with none assigned, nothing is written.
 */
package com.obleno.common.log

object AdLogger {
    var logger : Logger? = null
    val debugEnabled = DefaultLogger.debugEnabledValue()

    fun log(type : LogType, tag : String, message : String) {
        // A local copy keeps the null check and the call on the same reference.
        val adLogger = logger
        if (adLogger != null) {
            adLogger.log(type, tag, message)
        } else if (this.debugEnabled) {
        }
    }
}
