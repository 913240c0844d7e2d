/*
 * Compares a float with a nullable float through FuzzyDouble. A null argument never matches.
 */
package com.ad.core.utils.common.extension

import com.ad.core.utils.common.FuzzyDouble

fun Float.isEqualTo(other: Float?): Boolean {
    return if (other == null) {
        false
    } else {
        FuzzyDouble.equals(other.toDouble(), this.toDouble())
    }
}
