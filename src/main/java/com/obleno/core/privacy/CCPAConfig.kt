package com.obleno.core.privacy

/**
 * The IAB US Privacy (CCPA) string: version 1, then whether notice was given, whether the user opted out of
 * the sale, whether the LSPA covers it, each 'Y', 'N' or '-' (not applicable).
 */
class CCPAConfig(val explicitNotice: Char = '-', val optOutSale: Char = '-', val lspaCovered: Char = '-') {
    fun stringValue() = "1$explicitNotice$optOutSale$lspaCovered"
}
