/*
 * Companion resource kinds with integer raw values, which pick how onUpdate loads content.
 */
package com.ad.core.companion

enum class CompanionResourceType(val rawValue: Int) {
    /**
     * Loaded by URL, and the only kind that enables touch click-through.
     */
    STATIC(1),
    IFRAME(2),
    HTML(3);
    companion object{}
}
