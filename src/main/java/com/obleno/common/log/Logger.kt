/*
 * Defines the sink that AdLogger forwards each log call to once assigned.
 */
package com.obleno.common.log

interface Logger {
    fun log(type: LogType, tag: String, message: String)
}
