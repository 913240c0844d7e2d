package com.obleno.core.network3

import android.os.Build

/**
 * Creates the network callback on Android S and above, null otherwise.
 */
internal class NetworkCallbackFactory(private val monitor: ConnectivityNetworkMonitor) : () -> Any? {
    /**
     * Returning null makes the monitor use the FallbackNetworkCallbackFactory callback instead.
     */
    override fun invoke(): Any? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ConnectivityNetworkCallback(monitor) else null
    }
}
