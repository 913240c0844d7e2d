package com.ad.core.macro.internal

import android.net.Uri
import com.ad.core.adFetcher.model.Ad
import com.ad.core.macro.BreakPosition
import com.ad.core.macro.MacroContext
import com.ad.core.macro.ServerSide
import com.ad.core.macro.VASTVersion
import com.obleno.common.macro.PlayerCapabilities
import com.obleno.common.macro.PlayerState
import com.obleno.common.macro.VASTErrorCode
import com.obleno.core.clientinfo.MacroType
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt

/**
 * A function to handles value with String default format.
 *
 * For string it returns the encoded value.
 * For date, int, double, list, convenient string value is created and encoded.
 * Unsupported types give an empty string.
 */
fun Any.macroValue(): String {
    // Each branch smart-casts and calls the typed overload. Without that overload the call would
    // resolve back here and recurse. Unknown types give "".
    return when {
        this is String -> macroValue()
        this is Date -> macroValue()
        this is Int -> macroValue()
        this is Double -> macroValue()
        this is BreakPosition -> macroValue()
        this is ServerSide -> macroValue()
        this is VASTErrorCode -> macroValue()
        this is PlayerCapabilities -> macroValue()
        this is PlayerState -> macroValue()
        this is Ad.AdType -> macroValue()
        this is VASTVersion -> macroValue()
        this is List<*> -> macroValue()
        else -> ""
    }
}

/**
 * An URL string to substitute with runtime informations.
 * @param macroContext Object with runtime associated information to replace the macro.
 * @return The extended string with runtime information.
 */
fun String.replaceMacros(macroContext: MacroContext? = null): String {

    val param = this

    // Letters only, between literal brackets or upper-case %5B/%5D. Underscores, digits and
    // lower-case %5b do not match.
    val regex = "\\[[a-zA-Z]*\\]|%5B[a-zA-Z]*%5D".toRegex()
    var str = param

    var currentIndex = 0
    while (currentIndex < str.length) {

        val matchResult = regex.find(str, currentIndex) ?: break

        val range = matchResult.range

        var match = str.substring(range)

        val macro =
            try {
                // Decoding turns %5BX%5D into [X]; if decoding throws, the raw match is looked up
                // instead.
                MacroType.fromString(URLDecoder.decode(match, "UTF-8"))
            } catch (e: Exception) {
                MacroType.fromString((match))
            }
        if(macro != null) {
            val contextValue = macro.contextGeneratedValue(macroContext)
            // A known macro without a value becomes "-1".
            var rep = contextValue?.macroValue() ?: "-1"
            str = str
                .replaceRange(range, rep)
            // Scanning resumes after the inserted text, so values are never rescanned. A match at
            // 4..9 replaced by "42" resumes at 6.
            currentIndex = range.first + rep.count()
        } else{
            // Unknown macros stay as written; scanning continues just past them.
            currentIndex = range.last + 1
        }
    }
    return str
}

/**
 * A function to handle a double value to it's presented value.
 *  e.g (52.03 -> 00:00:52.030)
 */
fun Double.macroValue(): String {
    // 3725.5 gives 1 h, 2 min, 5 s, 500 ms, i.e. "01%3A02%3A05.500" once encoded.
    val seconds = this.toInt() % 60
    val minutes = (this.toInt() / 60) % 60
    val hours = this.toInt() / 3600
    val milliseconds = ((this - this.toInt()) * 1000).roundToInt()

    return String.format("%02d:%02d:%02d.%03d", hours, minutes, seconds, milliseconds)
        .macroValue()
}

/**
 * A function to handle an int value to it's presented value.
 */
fun Int.macroValue(): String {
    return toString().macroValue()
}

/**
 * A function to handle a resolved macro string to be encoded and ready to replace real value of [String] component.
 */
fun String.macroValue(): String {
    return try {
        Uri.encode(this)
    } catch (e: Exception) {
        ""
    }
}

/**
 * A function to handle a date value to it's formatted presented value.
 */
fun Date.macroValue(): String {
    // Always UTC, so the offset is "+0000", which is encoded as "%2B0000".
    val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)
    df.timeZone = TimeZone.getTimeZone("GMT+00:00")
    return df.format(this).macroValue()
}

/**
 * A function to handle a list value to it's formatted presented value.
 */
fun List<*>.macroValue(): String {
    // Elements are encoded one by one and the commas are kept, e.g. [1, null, "a b"] gives
    // "1,,a%20b".
    return joinToString(separator = ",") {
        it?.macroValue() ?: ""
    }
}

/**
 *A function to handle the creative break position macro, to it's formatted presented value.
 */
fun BreakPosition.macroValue(): String = rawValue.toString().macroValue()

fun Ad.AdType.macroValue(): String = rawValue.macroValue()

fun PlayerState.macroValue(): String = rawValue.macroValue()

fun PlayerCapabilities.macroValue(): String = rawValue.macroValue()

fun VASTErrorCode.macroValue(): String = toInt().toString().macroValue()

fun VASTVersion.macroValue(): String = rawValue.toString().macroValue()

fun ServerSide.macroValue(): String = rawValue.toString().macroValue()
