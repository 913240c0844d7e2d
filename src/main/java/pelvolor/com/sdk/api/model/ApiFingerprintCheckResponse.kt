/*
 * Body of the fingerprint check; its status selects the branch that updateFingerprint takes.
 */
package pelvolor.com.sdk.api.model

data class ApiFingerprintCheckResponse(
    var status: Int?,
    var message: String?
)
