package com.obleno.core

import com.ad.core.utils.phone.network.NetworkState
import com.obleno.common.CommonContext
import com.obleno.core.network3.ConnectionStateTracker
import com.obleno.core.privacy.CCPAConfig
import com.obleno.core.privacy.GDPRConsent

/**
 * Settings and state of the SDK's core that the ad requests and the macros read.
 */
object OblenoCoreManager {

    /** The player id that every ad request must carry. */
    var playerId: String? = null

    var gdprConsent = GDPRConsent.NOT_APPLICABLE

    /** The IAB GPP consent string. */
    var gppConsent: String? = null

    var ccpaConfig = CCPAConfig()

    /** The [APIFRAMEWORKS] macro: the API frameworks that the SDK supports, e.g. OMID. */
    var apiFrameworks: String? = null

    /** The [OMIDPARTNER] macro. */
    var omidPartner: String? = null

    /** Where the companions of a stream's ads are asked for when the ad's metadata names no companion zone. */
    var afrConfig: AfrConfig? = null

    class AfrConfig(val companionZone: String?)

    private val connectionStateTracker by lazy { ConnectionStateTracker(CommonContext.context) }

    fun getCurrentNetworkState(): NetworkState? = connectionStateTracker.getCurrentNetworkState()
}
