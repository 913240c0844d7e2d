package com.obleno.core.network3

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/** Hands the default network's changes on to its monitor. */
internal open class DefaultNetworkCallback(private val monitor: ConnectivityNetworkMonitor) : ConnectivityManager.NetworkCallback() {

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        monitor.onNetworkConnected(network, networkCapabilities)
    }

    override fun onLost(network: Network) {
        monitor.onLost(network)
    }
}
