package com.obleno.core.rad

import java.util.Date

/**
 * A listening event of a podcast's RAD data: its time in the podcast (seconds, and as written), the podcast's
 * parameters and its own; when the play head passes it, the time it happened.
 */
data class PrioritizedAd(
    val time: Double,
    val eventTime: String,
    val topParams: Map<String, Any?>,
    val customParams: Map<String, Any?>
) {
    @JvmField
    val sortOrder: Double = time
    var createdAt: Date? = null
    var createdAtFormatted: String? = null
}
