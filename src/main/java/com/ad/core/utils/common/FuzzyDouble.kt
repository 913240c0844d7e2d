/*
 * Compares doubles with a tolerance. Values within EPSILON, or a given epsilon, count as equal.
 * Strict comparisons need a gap larger than that, so the greater, less and equal results never
 * overlap.
 */
package com.ad.core.utils.common

import kotlin.math.abs

internal object FuzzyDouble {
    const val EPSILON = 0.00001
    fun equals(a: Double, b: Double): Boolean = (a == b || (abs(a - b) <= EPSILON))
    fun greaterThan(a: Double, b: Double, epsilon: Double = EPSILON): Boolean = ((a - b) > epsilon)
    fun lessThan(a: Double, b: Double, epsilon: Double = EPSILON): Boolean = greaterThan(b, a, epsilon)

    fun equals(a: Double, b: Double, epsilon: Double): Boolean = (a == b || (abs(a - b) <= epsilon))
    /**
     * With EPSILON 0.00001, greaterThanOrEqualTo(1.0, 1.000005) is true because the gap lies
     * within tolerance.
     */
    fun greaterThanOrEqualTo(a: Double, b: Double): Boolean = (greaterThan(a, b, EPSILON) || equals(a, b, EPSILON))
    fun lessThanOrEqualTo(a: Double, b: Double): Boolean = greaterThanOrEqualTo(b, a)
}
