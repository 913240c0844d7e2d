/*
 * Decompresses a gzip byte array into text. It returns null for an empty array and for any read or
 * decompression failure.
 */
package com.ad.core.utils.common.extension

import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.util.zip.GZIPInputStream

internal fun ByteArray.unGzip(): String? {
    return if (isEmpty()) {
        null
    } else {
        try {
            // The buffer size equals the input length, and the text is decoded as UTF-8.
            GZIPInputStream(this.inputStream(), this.size)
                .bufferedReader()
                .use(BufferedReader::readText)
        } catch (e: Exception) {
            null
        }
    }
}
