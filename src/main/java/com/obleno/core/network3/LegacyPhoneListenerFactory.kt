/*
 * Lazily supplies the PhoneDataConnectionListener that the monitor uses below Android S.
 */
package com.obleno.core.network3

internal class LegacyPhoneListenerFactory(private val monitor: TelephonyStateMonitor) : () -> Any? {
    override fun invoke(): Any? {
        return PhoneDataConnectionListener(monitor)
    }
}
