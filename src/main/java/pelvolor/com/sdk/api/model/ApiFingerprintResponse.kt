/*
 * Download metadata; url sets the source, and hashMd5 names the files on disk.
 */
package pelvolor.com.sdk.api.model

data class ApiFingerprintResponse(
    var url: String?,
    var clientId: String?,
    var hashMd5: String?,
    var size: Long?
)
