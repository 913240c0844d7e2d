/*
 * Linearly scans the CompanionResourceType constants for one whose rawValue equals the given
 * integer, returning the first match or null.
 */
package com.obleno.core.companion

import com.ad.core.companion.CompanionResourceType

internal class CompanionResourceMapper {
    fun toCompanionResourceType(rawValue: Int): CompanionResourceType? {
        for (resourceType in CompanionResourceType.values()) {
            if (resourceType.rawValue == rawValue) {
                return resourceType
            }
        }

        return null
    }
}
