package com.obleno.core.network3

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresApi

/** The network callback from Android S on, which asks for the Wi-Fi details in the capabilities. */
@RequiresApi(Build.VERSION_CODES.S)
internal class ConnectivityNetworkCallback(private val monitor: ConnectivityNetworkMonitor) :
    ConnectivityManager.NetworkCallback(FLAG_INCLUDE_LOCATION_INFO) {

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        monitor.onNetworkConnected(network, networkCapabilities)
    }

    override fun onLost(network: Network) {
        monitor.onLost(network)
    }
}
