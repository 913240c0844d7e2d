package com.obleno.datacollector.config

import com.squareup.moshi.JsonClass

/** The tracking endpoint: each location update. */
@JsonClass(generateAdapter = true)
data class ConfigTracking(
    val enabled: Boolean = false,
    val dataFormat: DataFormatEnum = DataFormatEnum.JSON
)
