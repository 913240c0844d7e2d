/* Stand-in for the Open Measurement SDK's verification script resource (see AdSession). */
package com.obleno.omsdk.adsession

import java.net.URL

class VerificationScriptResource private constructor(val vendorKey: String?, val resourceUrl: URL, val verificationParameters: String?) {
    companion object {
        fun createVerificationScriptResourceWithParameters(vendorKey: String?, resourceUrl: URL, verificationParameters: String?) =
            VerificationScriptResource(vendorKey, resourceUrl, verificationParameters)

        fun createVerificationScriptResourceWithoutParameters(resourceUrl: URL) = VerificationScriptResource(null, resourceUrl, null)
    }
}
