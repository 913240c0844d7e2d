/*
 * Forwards data connection changes through the newer TelephonyCallback interface, passing only the
 * network type to the monitor's onDataConnectionStateChanged function.
 */
package com.obleno.core.network3;

import android.telephony.TelephonyCallback;

/**
 * Data connection callback based on TelephonyCallback (API 31+).
 */
public final class TelephonyDataConnectionCallback extends TelephonyCallback implements TelephonyCallback.DataConnectionStateListener {
    public final TelephonyStateMonitor host;

    public TelephonyDataConnectionCallback(TelephonyStateMonitor host) {
        super();
        this.host = host;
    }

    @Override
    public final void onDataConnectionStateChanged(int state, int networktype) {
        // The state argument is not used.
        this.host.onDataConnectionStateChanged.invoke(networktype);
    }
}
