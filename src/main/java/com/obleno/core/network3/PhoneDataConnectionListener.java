/*
 * Passes the network type from each data connection change on the older telephony listener to the
 * monitor's callback.
 */
package com.obleno.core.network3;

import android.telephony.PhoneStateListener;

/**
 * Data connection listener based on the deprecated PhoneStateListener.
 */
@SuppressWarnings("deprecation")
public final class PhoneDataConnectionListener extends PhoneStateListener {
    /**
     * The monitor whose onDataConnectionStateChanged function receives each network type.
     */
    public final TelephonyStateMonitor host;

    public PhoneDataConnectionListener(TelephonyStateMonitor host) {
        this.host = host;
    }

    @Override
    @SuppressWarnings("deprecation")
    public final void onDataConnectionStateChanged(int state, int networktype) {
        super.onDataConnectionStateChanged(state, networktype);


        // The connection state argument is dropped and only networktype goes on.
        this.host.onDataConnectionStateChanged.invoke(networktype);
    }
}
