/*
 * Starts and stops listening for data-connection changes on TelephonyManager and forwards
 * network-type codes to onDataConnectionStateChanged. On Android S and later it registers a
 * TelephonyCallback on its own single-thread executor. Earlier releases use the deprecated listen
 * call with a PhoneStateListener. An atomic flag turns repeated register or unregister calls into
 * no-ops, and it changes only after the platform call returns.
 */
package com.obleno.core.network3

import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import com.obleno.common.log.AdLogger
import com.obleno.common.log.LogType
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

internal class TelephonyStateMonitor(
    internal val telephonyManager: TelephonyManager,
    @JvmField internal val onDataConnectionStateChanged: (Int) -> Unit
) {

    private val registered = AtomicBoolean(false)

    private val telephonyCallback: Any? by lazy(TelephonyCallbackFactory(this))
    /**
     * A new executor is created on each S+ registration, then shut down and cleared on
     * unregistration, so callbacks run on its thread rather than the caller's.
     */
    private var callbackExecutor: ExecutorService? = null
    private val legacyListener: Any? by lazy(LegacyPhoneListenerFactory(this))

    /**
     * Register telephony callback.
     */
    fun registerTelephonyCallback() {
        if (registered.get()) return

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                (telephonyCallback as TelephonyCallback?)?.let {
                    callbackExecutor = Executors.newSingleThreadExecutor()
                    telephonyManager.registerTelephonyCallback(
                        callbackExecutor!!,
                        it
                    )
                }
            } else {
                @Suppress("DEPRECATION")
                telephonyManager.listen(legacyListener as PhoneDataConnectionListener, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE)
            }
            // Reached only when no exception was thrown. A failure is logged and leaves the
            // monitor unregistered, so a later call retries.
            registered.set(true)
        } catch (e: Exception) {
            AdLogger.log(
                LogType.e, "TelephonyCallback", e.message ?: ""
            )
        }
    }

    /**
     * Unregister callback.
     */
    fun unregisterTelephonyCallback() {
        if(!registered.get())return
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                (telephonyCallback as TelephonyCallback?)?.let {
                    telephonyManager.unregisterTelephonyCallback(it)
                }
                // Shutdown happens after unregistering, so no new callback is queued, though tasks
                // already queued may still finish.
                callbackExecutor?.shutdown()
                callbackExecutor = null
            } else {
                // LISTEN_NONE stops events for this listener instance, which is the same lazily
                // built object that was passed at registration.
                @Suppress("DEPRECATION")
                telephonyManager.listen(legacyListener as PhoneDataConnectionListener, PhoneStateListener.LISTEN_NONE)
            }
            registered.set(false)
        } catch (e: Exception) {
            AdLogger.log(
                LogType.e, "TelephonyCallback", e.message ?: ""
            )
        }
    }

    /**
     * Returns if callback is registered.
     */
    val isRegistered
        get() = registered.get()
}
