package com.obleno.core.network3

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import androidx.annotation.VisibleForTesting
import com.ad.core.utils.phone.network.NetworkState

class ConnectionStateTracker(context: Context) {

    private val wifiManager = context.getSystemService(WifiManager::class.java)!!

    /**
     * First is the tracked network's hashCode and second its state; null means no network is
     * tracked. Read and written under lock.
     */
    internal var connectedNetworkState: Pair<Int, NetworkState?>? = null
    internal val lock = Any()

    @VisibleForTesting
    internal val oblenoNetworkCallback : ConnectivityNetworkMonitor = ConnectivityNetworkMonitor(
        connectivityManager = context.getSystemService(ConnectivityManager::class.java)!!,
        onNetworkConnected = ConnectivityChangeHandler(this),
        onLost = ConnectionLostHandler (this)
    )

    @VisibleForTesting
    internal val oblenoTelephonyCallback : TelephonyStateMonitor = TelephonyStateMonitor(
        telephonyManager = context.getSystemService(TelephonyManager::class.java)!!,
        onDataConnectionStateChanged = CellularStateHandler (this)
    )

    /**
     * This runs after both monitors are initialised, because the connect handler uses
     * oblenoTelephonyCallback once callbacks start.
     */
    init {
        oblenoNetworkCallback.registerNetworkCallback()
    }

    /**
     * Build cellular network details.
     *
     * @param networkType cellular network type as of [TelephonyManager#getDataNetworkType]
     */
    internal fun handleCellularConnection(networkType: Int) = NetworkState.CellularConnection(networkType)

    /**
     * Build WIFI details.
     *
     * @return [NetworkState] with the wifi details if available,
     * [NetworkState.WifiConnectionWithoutDetails] otherwise
     */
    internal fun handleWifiInfo(
        networkCapabilities: NetworkCapabilities
    ): NetworkState {
        val wifiInfo: WifiInfo? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            networkCapabilities.transportInfo as? WifiInfo
        } else {
            // Before Android 10 WifiInfo is not present in transportInfo so we should use
            // WifiManager#getConnectionInfo as a backup
            wifiManager.connectionInfo
        }

        // A networkId of -1 means no configured network is associated, so only the bare Wi-Fi
        // state is reported.
        return if (wifiInfo == null || wifiInfo.networkId == -1) {
            // If we can't get further wifi useful details
            NetworkState.WifiConnectionWithoutDetails
        } else {
            NetworkState.WifiConnectionWithFullDetails(
                wifiId = wifiInfo.networkId,
                wifiState = WifiInfo.getDetailedStateOf(wifiInfo.supplicantState).name,
                ssid = wifiInfo.ssid
            )
        }
    }

    /**
     * Update [connectedNetworkState] variable holding current connectivity state details
     */
    internal fun updateConnectedNetworkState(connected: Pair<Int, NetworkState?>?) {
        synchronized(lock) {
            // Equal pairs are not written again.
            if (connectedNetworkState != connected) {
                // connectedNetworkState has changed, so update it
                connectedNetworkState = connected
            }
        }
    }

    /**
     * Returns the current network state, if any exists at the moment, null if none
     *
     * @return [NetworkState] of the connected network.
     */
    fun getCurrentNetworkState(): NetworkState? {
        synchronized(lock) {
            return connectedNetworkState.takeIf { it != null }?.second
        }
    }


    /**
     * Each unregister returns at once when its monitor is not registered, so calling this twice is
     * harmless.
     */
    fun cleanAllNetworkCallbacks() {
        oblenoTelephonyCallback.unregisterTelephonyCallback()
        oblenoNetworkCallback.unregisterNetworkCallback()
    }
}
