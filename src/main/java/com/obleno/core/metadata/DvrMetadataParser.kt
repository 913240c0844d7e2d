/*
 * Parses a JSON string into DvrMetadata with Moshi and returns null on malformed JSON or a type
 * mismatch.
 */
package com.obleno.core.metadata

import com.ad.core.streaming.DvrMetadata
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import java.io.IOException

internal class DvrMetadataParser {

    fun fromJson(json: String): DvrMetadata? {
        try {
            // A new Moshi instance is built on each call.
            return Moshi.Builder().build().adapter(DvrMetadata::class.java).fromJson(json)
        } catch (e: IOException) {
            return null
        } catch (e: JsonDataException) {
            return null
        }
    }
}
