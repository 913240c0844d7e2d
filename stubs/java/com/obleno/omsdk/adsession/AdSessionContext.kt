/* Stand-in for the Open Measurement SDK's native session context (see AdSession): the partner, the service script and the verification scripts. */
package com.obleno.omsdk.adsession

class AdSessionContext private constructor(
    val partner: Partner,
    val omidJs: String,
    val verificationScriptResources: List<VerificationScriptResource>
) {
    companion object {
        fun createNativeAdSessionContext(
            partner: Partner,
            omidJs: String,
            verificationScriptResources: List<VerificationScriptResource>,
            contentUrl: String?,
            customReferenceData: String?
        ) = AdSessionContext(partner, omidJs, verificationScriptResources.toList())
    }
}
