package com.obleno.common

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import com.ad.core.macro.MacroContext
import java.io.PrintWriter
import java.io.StringWriter
import kotlin.random.Random

object Utils {

    enum class HttpMethodEnum {
        GET, POST
    }

    val currentTimeMillis: Long
        get() = System.currentTimeMillis()

    fun random8Digits(): Int = Random.nextInt(10000000, 100000000)

    fun deepCopy(macroContext: MacroContext?): MacroContext? = macroContext?.copy()

    fun getDefaultUserAgent(): String = System.getProperty("http.agent") ?: ""

    fun getMimeType(context: Context, uri: Uri): String? =
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            context.contentResolver.getType(uri)
        } else {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()).lowercase())
        }

    fun printStackTraceInString(throwable: Throwable): String =
        StringWriter().also { throwable.printStackTrace(PrintWriter(it)) }.toString()
}
