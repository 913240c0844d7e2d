/*
 * Maps each kind of connection to a label, an average download speed and a preferred video
 * resolution. From CEL_2G through CEL_5G, speeds rise and resolutions never drop, so code that
 * compares these values sees a consistent order.
 */
package com.ad.core.utils.phone

internal enum class InternetConnectionType(
    val rawValue: String,
    val averageDownloadSpeed: Int,
    val preferredVideoResolution: Int
) {
    CEL_2G(rawValue = "2G", averageDownloadSpeed = 4096, preferredVideoResolution = 360),
    CEL_2_5G(rawValue = "2.5G", averageDownloadSpeed = 40960, preferredVideoResolution = 360),
    CEL_2_75G(rawValue = "2.75G", averageDownloadSpeed = 179200, preferredVideoResolution = 360),
    CEL_3G(rawValue = "3G", averageDownloadSpeed = 231424, preferredVideoResolution = 480),
    CEL_3_5G(rawValue = "3.5G", averageDownloadSpeed = 665600, preferredVideoResolution = 480),
    CEL_3_55G(rawValue = "3.55G", averageDownloadSpeed = 1048576, preferredVideoResolution = 480),
    CEL_3_6G(rawValue = "3.6G", averageDownloadSpeed = 1658880, preferredVideoResolution = 480),
    CEL_3_75G(rawValue = "3.75G", averageDownloadSpeed = 11743232, preferredVideoResolution = 720),
    WIFI(rawValue = "Wifi", averageDownloadSpeed = 16777216, preferredVideoResolution = 720),
    CEL_4G(rawValue = "4G", averageDownloadSpeed = 26214400, preferredVideoResolution = 1080),
    CEL_5G(rawValue = "5G", averageDownloadSpeed = 314572800, preferredVideoResolution = 2040),
    /**
     * WIFI must stay declared above these two entries, because enum entries are built in
     * declaration order and these two copy its values.
     */
    CELLULAR("Cellular", WIFI.averageDownloadSpeed, WIFI.preferredVideoResolution), // Cellular (default to Wifi resolution)
    UNKNOWN("Unknown", WIFI.averageDownloadSpeed, WIFI.preferredVideoResolution); // Unknown (default to Wifi resolution)
}
