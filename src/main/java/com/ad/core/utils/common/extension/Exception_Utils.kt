/*
 * Renders an exception's full printed stack trace into a string.
 */
package com.ad.core.utils.common.extension

import java.io.PrintWriter
import java.io.StringWriter

fun Exception.stackTraceString() = StringWriter().also { printStackTrace(PrintWriter(it)) }.toString()
