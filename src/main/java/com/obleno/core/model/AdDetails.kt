/*
 * Immutable ad description with a required duration plus optional identifiers, URLs, context and a
 * companion flag.
 */
package com.obleno.core.model

data class AdDetails(
    val duration: Double,
    val adId: String? = null,
    val czId: String? = null,
    val interactiveUrl: String? = null,
    val oblenoContext: String? = null,
    val hasCompanion:Boolean = false,
    val trackingUrl: String? = null
)
