package com.obleno.datacollector.config

import com.squareup.moshi.JsonClass

/** The profile endpoint: the device's profile, once at the start. */
@JsonClass(generateAdapter = true)
data class ConfigProfile(
    val enabled: Boolean = false,
    val dataFormat: DataFormatEnum = DataFormatEnum.JSON
)
