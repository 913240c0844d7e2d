package com.obleno.interactivead.util

internal object StringUtils {
    // Fails with "<message> must not be null" when the built string is missing.
    fun buildString(capacity: Int, text: String, message: String): String {
        // capacity only presizes the builder; longer text still fits.
        val result: String? = StringBuilder(capacity).append(text).toString()
        return result ?: throw NullPointerException("$message must not be null")
    }
}
