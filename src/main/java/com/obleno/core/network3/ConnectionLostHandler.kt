/*
 * Clears the tracker's stored state when the lost network is the one it recorded.
 */
package com.obleno.core.network3

import android.net.Network

internal class ConnectionLostHandler(private val tracker: ConnectionStateTracker): (Network) -> Unit  {

    override fun invoke(network: Network) {
        synchronized(tracker.lock) {
            // Matches by hashCode, the key stored on connect, and ignores a loss of any other
            // network.
            if ((tracker.connectedNetworkState != null) &&
                (network.hashCode() == tracker.connectedNetworkState?.first)
            ) {
                tracker.updateConnectedNetworkState(null)
            }
        }
    }
}
