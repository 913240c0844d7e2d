package com.obleno.datacollector.internal.model


/** A tracking request of the older schema (flat header fields). */
data class TrackingRequestModel(
    val listenerID: String,
    val limitAdTracking: Boolean,
    val playerID: String,
    val installationID: String,
    val schemaVersion: Int,
    val clientVersion: String,
    val timestamp: Long,
    val gdpr: Int,
    val gps: GpsModel?
)
