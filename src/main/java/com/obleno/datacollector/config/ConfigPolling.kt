package com.obleno.datacollector.config

import com.squareup.moshi.JsonClass

/** The polling endpoint: the device's state every [uploadInterval] seconds, every [adBreakInterval] during an ad. */
@JsonClass(generateAdapter = true)
data class ConfigPolling(
    val enabled: Boolean = false,
    val uploadInterval: Double = 300.0,
    val adBreakInterval: Double = 5.0,
    val dataFormat: DataFormatEnum = DataFormatEnum.JSON
)
