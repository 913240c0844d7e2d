/*
 * Lazily supplies the TelephonyCallback on Android S and later, and null on older releases.
 */
package com.obleno.core.network3

import android.os.Build

internal class TelephonyCallbackFactory(private val monitor: TelephonyStateMonitor) : () -> Any? {
    override fun invoke(): Any? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) TelephonyDataConnectionCallback(monitor) else null
    }
}
