/*
 * Reads the raw resource named omsdk_v1 from the app's own package and returns its text. Any
 * failure, including a missing resource, is rethrown as IllegalStateException.
 */
package com.obleno.omsdk.mediatracking

import android.content.Context

class OmidJsLoader(private val context: Context) {

    fun getOmidJs(): String {
        val resources = context.resources
        return try {
            val omsdkJsResourceId = resources.getIdentifier("omsdk_v1", "raw", context.packageName)
            resources
                .openRawResource(omsdkJsResourceId).use {
                    // The buffer is sized from available() and filled by one read; only the bytes
                    // that read reports become the string.
                    val buffer = ByteArray(it.available())
                    val size = it.read(buffer)
                    String(buffer, 0, size)
                }
        } catch (ex: Exception) {
            throw IllegalStateException("Could not load OMSDK JS", ex)
        }
    }
}
