package com.obleno.datacollector.config

import com.squareup.moshi.Json

/** The format of an endpoint's request body. */
enum class DataFormatEnum {
    @Json(name = "json") JSON,
    @Json(name = "protobuf") PROTOBUF
}
