/*
 * Tests whether a nullable character sequence is null or only whitespace.
 */
package com.ad.core.utils.common.extension

import kotlin.text.isBlank

fun CharSequence?.isEmptyOrBlank(): Boolean {
    return this == null || isEmpty() || isBlank()
}
