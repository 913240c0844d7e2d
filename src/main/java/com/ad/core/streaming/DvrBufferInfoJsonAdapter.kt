/*
 * Converts DvrBufferInfo to and from JSON with Moshi. All three keys are read and written through
 * one shared Long adapter. Reading fails on a null value or a missing key and skips unknown keys.
 */
package com.ad.core.streaming

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DvrBufferInfoJsonAdapter(moshi: Moshi) : JsonAdapter<DvrBufferInfo>() {
  /**
   * The order here fixes the indices that selectName returns: 0 for max-buffer-size, 1 for start,
   * 2 for latest.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("max-buffer-size", "start",
      "latest")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "maxBufferSize")

  /**
   * A repeated key overwrites the earlier value. Missing keys are reported only after the object
   * ends, so {"start":1,"latest":2} fails on maxBufferSize.
   */
  override fun fromJson(reader: JsonReader): DvrBufferInfo {
    var maxBufferSize: Long? = null
    var start: Long? = null
    var latest: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> maxBufferSize = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxBufferSize",
            "max-buffer-size", reader)
        1 -> start = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start", "start",
            reader)
        2 -> latest = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latest", "latest",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DvrBufferInfo(
        maxBufferSize = maxBufferSize ?: throw Util.missingProperty("maxBufferSize", "max-buffer-size", reader),
        start = start ?: throw Util.missingProperty("start", "start", reader),
        latest = latest ?: throw Util.missingProperty("latest", "latest", reader)
    )
  }

  /**
   * Always writes the keys in the same order: max-buffer-size, start, latest.
   */
  override fun toJson(writer: JsonWriter, value_: DvrBufferInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("max-buffer-size")
    longAdapter.toJson(writer, value_.maxBufferSize)
    writer.name("start")
    longAdapter.toJson(writer, value_.start)
    writer.name("latest")
    longAdapter.toJson(writer, value_.latest)
    writer.endObject()
  }

  /**
   * A capacity of 35 fits "GeneratedJsonAdapter(DvrBufferInfo)" exactly.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("DvrBufferInfo").append(')')
    }
}
