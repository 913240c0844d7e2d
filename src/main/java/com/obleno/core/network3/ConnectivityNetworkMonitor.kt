/*
 * Wraps registration of a ConnectivityManager default-network callback. It picks between two
 * lazily built callback objects and uses an atomic flag to skip repeated calls. Connection and
 * loss events reach the owner through the supplied onNetworkConnected and onLost functions.
 */
package com.obleno.core.network3

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.obleno.common.log.AdLogger
import com.obleno.common.log.LogType
import java.util.concurrent.atomic.AtomicBoolean

internal class ConnectivityNetworkMonitor(
    internal val connectivityManager: ConnectivityManager,
    internal val onNetworkConnected: (Network,NetworkCapabilities) -> Unit,
    internal val onLost: (Network) -> Unit
) {

    private val registered = AtomicBoolean(false)

    private val fallbackCallback: Any? by lazy(FallbackNetworkCallbackFactory(this))
    /**
     * Per its factory, this is null below Android S, and the fallback instance is then used.
     */
    private val networkCallback: Any? by lazy(NetworkCallbackFactory(this))

    /**
     * Register network callback.
     */
    fun registerNetworkCallback() {
        if (registered.get()) return
        try {
            // Unregistering makes the same choice, so it hands back the same object that was
            // registered.
            connectivityManager.registerDefaultNetworkCallback(
                (networkCallback as ConnectivityManager.NetworkCallback?) ?: fallbackCallback as DefaultNetworkCallback
            )
            // The flag is set only after a successful call, so a thrown registration leaves it
            // false and a later call retries.
            registered.set(true)
        } catch (e: Exception) {
            AdLogger.log(
                LogType.e, "NetworkCallback", e.message ?: ""
            )
        }
    }

    /**
     * Unregister callback.
     */
    fun unregisterNetworkCallback() {
        if(!registered.get())return

        // Unlike registration, an exception here is not caught and reaches the caller, and the
        // flag stays true.
        connectivityManager.unregisterNetworkCallback(
            (networkCallback as ConnectivityManager.NetworkCallback?) ?: fallbackCallback as DefaultNetworkCallback
        )
        registered.set(false)
    }

    /**
     * Returns if callback is registered.
     */
    val isRegistered
        get() = registered.get()
}
