package com.ad.core.utils.phone.network

/** The network the device is connected through. */
sealed class NetworkState {
    data class CellularConnection(val networkTypeCode: Int) : NetworkState()
    object CellularPendingConnection : NetworkState()
    object UnknownConnection : NetworkState()
    data class WifiConnectionWithFullDetails(val wifiId: Int, val wifiState: String, val ssid: String?) : NetworkState()
    object WifiConnectionWithoutDetails : NetworkState()
}
