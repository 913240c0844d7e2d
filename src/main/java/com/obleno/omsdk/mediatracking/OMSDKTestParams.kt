/*
 * Holds two flags that choose which test verification scripts get appended.
 */
package com.obleno.omsdk.mediatracking

data class OMSDKTestParams(
    var addVerificationScript: Boolean = false,
    var addComplianceScript: Boolean = false
)
