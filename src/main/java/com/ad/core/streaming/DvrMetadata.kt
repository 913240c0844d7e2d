/*
 * Holds the DVR stream metadata mapped from the "buffer-info" JSON key; fromJson hands parsing to
 * DvrMetadataParser and may return null.
 */
package com.ad.core.streaming

import com.obleno.core.metadata.DvrMetadataParser
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true, generator = "committed")
data class DvrMetadata(@Json(name = "buffer-info") val bufferInfo: DvrBufferInfo) {
    companion object {
        fun fromJson(json: String): DvrMetadata? = DvrMetadataParser().fromJson(json)
    }
}
