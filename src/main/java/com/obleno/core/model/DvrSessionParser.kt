/*
 * Parses a JSON string into a DvrSession with a newly built Moshi adapter, returning null when the
 * JSON is malformed or does not match the type.
 */
package com.obleno.core.model

import com.obleno.core.streaming.internal.model.DvrSession
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi

import java.io.IOException

class DvrSessionParser {
    fun fromJson(json: String): DvrSession? {
        return try {
            val moshi = Moshi.Builder().build()
            val jsonAdapter = moshi.adapter(DvrSession::class.java)
            jsonAdapter.fromJson(json)
        } catch (e: IOException) {
            null
        } catch (e: JsonDataException) {
            null
        }
    }


}
