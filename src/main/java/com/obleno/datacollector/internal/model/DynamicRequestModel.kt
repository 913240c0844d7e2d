package com.obleno.datacollector.internal.model


/** A dynamic request of the older schema (flat header fields). */
data class DynamicRequestModel(
    val listenerID: String,
    val limitAdTracking: Boolean,
    val playerID: String,
    val installationID: String,
    val schemaVersion: Int,
    val clientVersion: String,
    val timestamp: Long,
    val gdpr: Int,
    val firstEntryEpoch: Long,
    val accList: List<SensorDataModel>?,
    val gyroList: List<SensorDataModel>?
)
