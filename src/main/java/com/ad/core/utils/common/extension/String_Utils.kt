package com.ad.core.utils.common.extension

import android.util.Base64
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost

fun String.getExtensionStringForAdVerifications(): String? {
    return try {
        val start = indexOf("<Extension type=\"AdVerifications\"", ignoreCase = true)
        val end = indexOf("</Extension>", start, ignoreCase = true) + 12
        return substring(start, end)
    } catch (exception: Exception) {
        null
    }
}

internal fun String.checkRegexPattern(pattern: String): Boolean {
    val regex = Regex(pattern)
    return regex.matches(this)
}

/**
 * A string is permissively parsed as boolean true, if one of the following case insensitive condition is met:
 * - the trimmed string equals "true"
 * - the trimmed string equals "yes"
 * - the trimmed string equals "1"
 * Otherwise, the parsing will return boolean false
 */
internal fun String.toBooleanPermissive(): Boolean {
    val cleanString = this.trim()
    if (cleanString.equals("true", ignoreCase = true)) return true
    if (cleanString.equals("yes", ignoreCase = true)) return true
    if (cleanString.equals("1", ignoreCase = true)) return true
    return false
}

fun String.deleteNewLineAndTrim(): String {
    return this.replace("\n", "").trim()
}

internal fun String.decodeB64(): String? {
    return try {
        String(Base64.decode(this, Base64.DEFAULT))
    } catch (iae: IllegalArgumentException) {
        null
    }
}

internal fun String.decodeB64ToByte(): ByteArray? {
    return try {
        Base64.decode(this, Base64.DEFAULT)
    } catch (iae: IllegalArgumentException) {
        null
    }
}

/**
 * return the current ByteArray encoded by Base64 to a String.
 */
internal fun ByteArray.base64EncodedString(): String {
    return Base64.encodeToString(this, Base64.NO_WRAP)
}

/**
 * parse a duration in seconds represented as a string with the format hh:mm:ss[.m-ms(optional)] to a duration in seconds
 *
 * @return either the duration in seconds in case of success or null in case of failure
 */
fun String.parseToDurationInDouble(): Double? {
    val elements = this.trim().split(':')
    if (elements.size == 3) {
        val secondsAsDouble = elements
            .mapIndexed { iteration, element ->
                val elementAsDouble = element.toDoubleOrNull() ?: return null
                if (elementAsDouble < 0.0) return null
                if (iteration in 1..2) {
                    // Minutes or seconds >= 60 are illegal
                    if (elementAsDouble >= 60.0) return null
                }
                return@mapIndexed elementAsDouble
            }
            .reduce { acc, value -> acc * 60 + value }
        return secondsAsDouble
    }
    return null
}

/**
 * parse a position in percentage represented as a string with the format \d+(.\d+)?% to a position in double
 *
 * @return either the percentage value in case of success or null in case of failure
 */
fun String.parseToPercentInDouble(): Double? {
    // if split, last string has to be empty
    // second to last string has to be a double
    val splitList = this.trim().split(*charArrayOf('%'))
    if (splitList.size == 2) {
        if (splitList[1] != "") return null
        return splitList[0].toDoubleOrNull()
    }
    return null
}

internal fun String?.toTimeInSeconds(): Double? {
    this?.let {
        var nanoSeconds = 0

        val timeParts = it.split(":")
        try {
            val hour = timeParts[0].toInt()
            val minutes = timeParts[1].toInt()
            val seconds: Int
            val secondsArr = if (timeParts[2].contains('.')) {
                timeParts[2].split(".")
            } else {
                listOf(timeParts[2])
            }
            seconds = secondsArr[0].toInt()

            if (secondsArr.size == 2) {
                nanoSeconds = secondsArr[1].toInt()
            }

            if (seconds <= 60 && minutes <= 60 && hour <= 60) {
                val timeInMlSec = (seconds.toLong() + minutes * 60 + hour * 3600) * 1000 + nanoSeconds
                return (timeInMlSec.toDouble() / 1000)
            }
        } catch (exception: Exception) {
        }
    }
    return null
}


internal fun String?.toTimeInSeconds(duration: Double?): Double? {
    duration?.let { safeDuration ->
        this?.let {
            try {
                if (it.contains("%")) {
                    val percentage = it.substring(0, it.indexOf("%"))

                    val percentageDbl =
                        percentage.toDouble().coerceAtLeast(0.0).coerceAtMost(100.0)
                    return percentageDbl.times(safeDuration) / 100
                }
            } catch (exception: Exception) {
            }
        }
    }
    return null
}

internal fun String?.toTimeInMiliSeconds(): Double? {
    this?.let {
        var nanoSeconds = 0

        val timeParts = it.split(":")
        try {
            val hour = timeParts[0].toInt()
            val minutes = timeParts[1].toInt()
            val seconds: Int
            val secondsArr = if (timeParts[2].contains('.')) {
                timeParts[2].split(".")
            } else {
                listOf(timeParts[2])
            }
            seconds = secondsArr[0].toInt()

            if (secondsArr.size == 2) {
                nanoSeconds = secondsArr[1].toInt()
            }

            if (seconds <= 60 && minutes <= 60 && hour <= 60) {
                return ((seconds.toLong() + minutes * 60 + hour * 3600) * 1000 + nanoSeconds).toDouble()
            }
        } catch (exception: Exception) {
        }
    }
    return null
}
