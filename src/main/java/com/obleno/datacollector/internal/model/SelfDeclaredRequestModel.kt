package com.obleno.datacollector.internal.model


/** A self-declared request of the older schema (flat header fields). */
data class SelfDeclaredRequestModel(
    val listenerID: String,
    val limitAdTracking: Boolean,
    val playerID: String,
    val installationID: String,
    val schemaVersion: Int,
    val clientVersion: String,
    val timestamp: Long,
    val privacyConsent: Int,
    val selfDeclared: String
)
