/*
 * Parses the position of the first extension typed "AdServer" into a Double, returning null when
 * that extension or its position is absent.
 */
package com.ad.core.adBaseManager.extensions

import com.ad.core.adBaseManager.AdData
import com.ad.core.utils.common.extension.parseToDurationInDouble

fun AdData.getCurrentPositionFromVastExtensions(): Double? {
    val currentPositionString = extensions
        .find { it.type == "AdServer" }
        ?.position ?: return null
    return currentPositionString.parseToDurationInDouble()
}
