package com.obleno.datacollector.config

import com.squareup.moshi.JsonClass

/** The self-declared endpoint: each ad request's URL. */
@JsonClass(generateAdapter = true)
data class ConfigSelfDeclared(
    val enabled: Boolean = false,
    val dataFormat: DataFormatEnum = DataFormatEnum.JSON
)
