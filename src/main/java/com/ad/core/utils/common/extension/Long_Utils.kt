package com.ad.core.utils.common.extension

import kotlin.math.max
import kotlin.math.min

fun Long.clampedBetween(a: Long, b: Long): Long {
    val lower = min(a, b)
    val upper = max(a, b)
    return when {
        this < lower -> lower
        this > upper -> upper
        else -> this
    }
}

/**
 * converts a Long (representing a time in milliseconds) into a Double representing the time in seconds
 * with a millisecond resolution.
 */
fun Long.toSecondsTimestamp(): Double {
    val millisecsTimestamp = this.toDouble()
    return millisecsTimestamp/1000
}
