package com.obleno.core.podcast.internal.model

import com.obleno.core.remoteaudio.RadModel
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

/** Reads and writes a podcast's RAD data: `{"remoteAudioData": {"trackingUrls": [..], "events": [..], ..}}`. */
internal class RadModelAdapter {
    @FromJson
    fun fromJson(reader: JsonReader): RadModel? {
        @Suppress("UNCHECKED_CAST")
        val data = (reader.readJsonValue() as? Map<String, Any?>)?.get("remoteAudioData") as? Map<String, Any>
        return data?.let { RadModel(it) }
    }

    @ToJson
    fun toJson(writer: JsonWriter, model: RadModel?) {
        writer.beginObject().name("remoteAudioData").jsonValue(model?.remoteAudioData).endObject()
    }
}
