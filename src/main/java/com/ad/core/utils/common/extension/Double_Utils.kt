package com.ad.core.utils.common.extension

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.max
import kotlin.math.min

fun Double.clampedBetween(a: Double, b: Double): Double {
    val lower = min(a, b)
    val upper = max(a, b)
    return when {
        this < lower -> lower
        this > upper -> upper
        else -> this
    }
}

/**
 * Return the current Double, with the number of decimals limited by the parameter
 */
fun Double.limitToDecimals(maxDecimals: Int): Double {
    val actualMaxDecimals = kotlin.math.max(0, maxDecimals)
    return BigDecimal(
        this
    ).setScale(actualMaxDecimals, RoundingMode.HALF_UP).toDouble()
}

/**
 * converts a Double (representing time in seconds) into a timestamp in milliseconds
 */
fun Double.toMillisecondsTimestamp(): Long {
    return (this * 1000).toLong()
}

/**
 * converts a Double (representing time in seconds) into a timestamp in nanoseconds
 */
fun Double.toNanoSecondsTimestamp(): Long {
    return (this * 1000000000L).toLong()
}

fun Double.toStringPosition(): String {
    if (this < 0) {
        return ""
    }
    if (this > 86400) {
        return ""
    }
    val h = (this / 3600).toInt()
    val m = ((this - (h * 3600)) / 60).toInt()
    val s = this - (h * 3600 + (m * 60))
    return String.format("", h, m, s)
}
