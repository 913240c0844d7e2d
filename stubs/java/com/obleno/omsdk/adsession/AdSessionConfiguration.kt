/* Stand-in for the Open Measurement SDK's session configuration (see AdSession). */
package com.obleno.omsdk.adsession

class AdSessionConfiguration private constructor(
    val creativeType: AdSessionType,
    val impressionType: ImpressionType,
    val impressionOwner: Owner,
    val mediaEventsOwner: Owner
) {
    companion object {
        fun createAdSessionConfiguration(
            creativeType: AdSessionType,
            impressionType: ImpressionType,
            impressionOwner: Owner,
            mediaEventsOwner: Owner,
            isolateVerificationScripts: Boolean
        ) = AdSessionConfiguration(creativeType, impressionType, impressionOwner, mediaEventsOwner)
    }
}
