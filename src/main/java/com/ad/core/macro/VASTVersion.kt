package com.ad.core.macro

/**
 * Each raw value is the number a version macro expands to, e.g. VAST41 gives "11".
 */
enum class VASTVersion(val rawValue: Int) {
    VAST10(1),
    VAST20(2),
    VAST30(3),
    VAST10_WRAPPER(4),
    VAST20_WRAPPER(5),
    VAST30_WRAPPER(6),
    VAST40(7),
    VAST40_WRAPPER(8),
    DAAST10(9),
    DAAST10_WRAPPER(10),
    VAST41(11),
    VAST41_WRAPPER(12),
    VAST42(13),
    VAST42_WRAPPER(14);

    companion object {

        /// Return list of VAST version supported by Ad-SDK.
        ///
        /// - Returns: A list of [VASTVersion].
        fun supported() : List<VASTVersion> {
            // Only the VAST 4.1 pair is reported, whatever other cases exist.
            return listOf(
                /// VAST 4.1
                VAST41, VAST41_WRAPPER)
        }
    }
}
