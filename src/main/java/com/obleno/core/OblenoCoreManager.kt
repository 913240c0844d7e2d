package com.obleno.core

import com.ad.core.utils.phone.network.NetworkState
import com.obleno.common.CommonContext
import com.obleno.core.network3.ConnectionStateTracker

/**
 * Settings and state of the SDK's core that the ad requests and the macros read.
 */
object OblenoCoreManager {

    /** The [APIFRAMEWORKS] macro: the API frameworks that the SDK supports, e.g. OMID. */
    var apiFrameworks: String? = null

    /** The [OMIDPARTNER] macro. */
    var omidPartner: String? = null

    private val connectionStateTracker by lazy { ConnectionStateTracker(CommonContext.context) }

    fun getCurrentNetworkState(): NetworkState? = connectionStateTracker.getCurrentNetworkState()
}
