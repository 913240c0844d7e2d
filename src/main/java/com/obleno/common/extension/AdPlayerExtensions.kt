/*
 * Reads an ad player's playhead clamped to its duration, giving 0 when the duration is missing or
 * not positive.
 */
package com.obleno.common.extension

import com.obleno.common.AdPlayer

fun AdPlayer.getCurrentPlayHeadWithDurationCap(): Double {
    val duration = this.duration ?: 0.0
    return if (duration <= 0.0) {
        0.0
    } else {
        currentTime.coerceIn(0.0, duration)
    }
}
