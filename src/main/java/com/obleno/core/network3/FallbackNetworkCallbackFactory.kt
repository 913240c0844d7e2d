/*
 * Lazily supplies a DefaultNetworkCallback bound to the given monitor.
 */
package com.obleno.core.network3

internal class FallbackNetworkCallbackFactory(private val monitor: ConnectivityNetworkMonitor) : () -> Any? {
    override fun invoke(): Any? {
        return DefaultNetworkCallback(monitor)
    }
}
