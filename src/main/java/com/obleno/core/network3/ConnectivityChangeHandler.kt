package com.obleno.core.network3

import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_ETHERNET
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import com.ad.core.utils.phone.network.NetworkState

internal class ConnectivityChangeHandler(private val tracker: ConnectionStateTracker): (Network, NetworkCapabilities) -> Unit {

    override fun invoke(network: Network, networkCapabilities: NetworkCapabilities) {

        // Detect if WIFI || ETHERNET or CELLULAR
        val isWifi = networkCapabilities.hasTransport(TRANSPORT_WIFI)
        val isCell = networkCapabilities.hasTransport(TRANSPORT_CELLULAR)
        val isEthernet = networkCapabilities.hasTransport(TRANSPORT_ETHERNET)

        // Branch order matters: a network with Wi-Fi or ethernet plus cellular transport is
        // treated as Wi-Fi and stops telephony tracking.
        when {
            isWifi || isEthernet -> {
                // that state may be TRANSPORT_WIFI or TRANSPORT_ETHERNET
                val newState: NetworkState = tracker.handleWifiInfo(networkCapabilities)
                // Update new connectivity
                tracker.updateConnectedNetworkState(network.hashCode() to newState)
                // cancel in progress telephony exploration
                tracker.oblenoTelephonyCallback.unregisterTelephonyCallback()
            }

            isCell -> {
                // While the telephony callback is live, repeated capability changes on a cellular
                // network do not reset a resolved state back to pending.
                if (!tracker.oblenoTelephonyCallback.isRegistered) {
                    // start detecting cellular details
                    tracker.updateConnectedNetworkState(network.hashCode() to NetworkState.CellularPendingConnection)
                    tracker.oblenoTelephonyCallback.registerTelephonyCallback()
                }

            }

            // other transports are reported as unknown
            else -> {
                // to cancel in progress telephony exploration
                tracker.oblenoTelephonyCallback.unregisterTelephonyCallback()
                // This runs after unregistering, so no cellular report can replace the unknown
                // state afterwards.
                tracker.updateConnectedNetworkState(network.hashCode() to NetworkState.UnknownConnection)
            }
        }
    }
}
