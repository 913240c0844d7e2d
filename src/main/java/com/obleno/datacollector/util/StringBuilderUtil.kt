/*
 * Returns the seed through a builder presized to capacity, and a negative capacity throws.
 */
package com.obleno.datacollector.util

object StringBuilderUtil {
    @JvmStatic
    fun build(capacity: Int, seed: String): String =
        StringBuilder(capacity).append(seed).toString()
}
