/* Stand-in for the Open Measurement SDK's entry point (see adsession.AdSession): activation only. */
package com.obleno.omsdk.omid

import android.content.Context

object OMIDObleno {
    private var active = false

    fun isActive() = active

    fun activate(context: Context) {
        active = true
    }
}
