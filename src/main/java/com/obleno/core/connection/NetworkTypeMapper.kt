/*
 * Converts a NetworkState snapshot into the coarser InternetConnectionType category. Wi-Fi states
 * map to WIFI whether or not details were captured. Cellular states are graded by their telephony
 * network-type code, and null or unknown states map to UNKNOWN.
 */
package com.obleno.core.connection

import android.telephony.TelephonyManager
import com.ad.core.utils.phone.InternetConnectionType
import com.ad.core.utils.phone.network.NetworkState

internal object NetworkTypeMapper {

    @JvmStatic
    fun toInternetConnectionType(state:NetworkState?):InternetConnectionType = when (state) {
        is NetworkState.CellularConnection -> when (state.networkTypeCode) {
            // Telephony codes not listed in this block, including future ones, fall to the generic
            // CELLULAR value. For example, NETWORK_TYPE_EDGE yields CEL_2_75G.
            TelephonyManager.NETWORK_TYPE_GPRS,
            TelephonyManager.NETWORK_TYPE_1xRTT,
            TelephonyManager.NETWORK_TYPE_IDEN -> InternetConnectionType.CEL_2_5G

            TelephonyManager.NETWORK_TYPE_EDGE -> InternetConnectionType.CEL_2_75G
            TelephonyManager.NETWORK_TYPE_UMTS,
            TelephonyManager.NETWORK_TYPE_TD_SCDMA -> InternetConnectionType.CEL_3G
            TelephonyManager.NETWORK_TYPE_CDMA, // CDMA: Either IS95A or IS95B
            TelephonyManager.NETWORK_TYPE_GSM -> InternetConnectionType.CEL_2G
            TelephonyManager.NETWORK_TYPE_EVDO_0, //  EVDO revision 0
            TelephonyManager.NETWORK_TYPE_HSDPA,
            TelephonyManager.NETWORK_TYPE_HSPA -> InternetConnectionType.CEL_3_5G
            TelephonyManager.NETWORK_TYPE_EVDO_A -> InternetConnectionType.CEL_3_55G //  EVDO revision A
            TelephonyManager.NETWORK_TYPE_EVDO_B -> InternetConnectionType.CEL_3_6G
            TelephonyManager.NETWORK_TYPE_LTE -> InternetConnectionType.CEL_4G
            TelephonyManager.NETWORK_TYPE_HSPAP -> InternetConnectionType.CEL_3_75G
            TelephonyManager.NETWORK_TYPE_NR -> InternetConnectionType.CEL_5G

            else -> InternetConnectionType.CELLULAR
        }

        // The generation is not known yet while telephony details are pending, so only the generic
        // cellular category is reported.
        NetworkState.CellularPendingConnection -> InternetConnectionType.CELLULAR
        NetworkState.UnknownConnection -> InternetConnectionType.UNKNOWN
        is NetworkState.WifiConnectionWithFullDetails -> InternetConnectionType.WIFI
        NetworkState.WifiConnectionWithoutDetails -> InternetConnectionType.WIFI
        // A missing state is treated the same as an unknown connection, so callers never receive
        // null back.
        null-> InternetConnectionType.UNKNOWN
    }

}
