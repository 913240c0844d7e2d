package com.obleno.datacollector.config

import com.squareup.moshi.JsonClass

/**
 * The dynamic endpoint: every [cycleInterval] seconds, the accelerometer and gyroscope are sampled for
 * [collectDuration] seconds at their frequencies (Hz, 0: off), sent by batches of [maxUploadSamplesCount].
 */
@JsonClass(generateAdapter = true)
data class ConfigDynamic(
    val enabled: Boolean = false,
    val maxUploadSamplesCount: Int = 500,
    val collectDuration: Double = 10.0,
    val cycleInterval: Double = 300.0,
    val accelerometer: ConfigSensor = ConfigSensor(),
    val gyroscope: ConfigSensor = ConfigSensor(),
    val dataFormat: DataFormatEnum = DataFormatEnum.JSON
)

/** A sensor's sampling frequency in Hz (0: not sampled). */
@JsonClass(generateAdapter = true)
data class ConfigSensor(val frequency: Int = 0)
