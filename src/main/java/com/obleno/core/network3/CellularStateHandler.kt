/*
 * Receives a telephony network-type code and turns the tracker's pending cellular state into a
 * CellularConnection under the same network key.
 */
package com.obleno.core.network3

import com.ad.core.utils.phone.network.NetworkState

internal class CellularStateHandler(private val tracker: ConnectionStateTracker): (Int) -> Unit  {
    override fun invoke(networkType: Int) {

        synchronized(tracker.lock) {
            if (tracker.connectedNetworkState != null) {
                // Only a pending state is replaced, so a late telephony event cannot overwrite a
                // Wi-Fi, unknown or already-resolved state.
                if (tracker.connectedNetworkState?.second is NetworkState.CellularPendingConnection) {
                    tracker.updateConnectedNetworkState(tracker.connectedNetworkState!!.first to tracker.handleCellularConnection(networkType))
                }
            }
        }
    }
}
