package com.ad.core.adManager

import com.ad.core.adBaseManager.AdData
import com.ad.core.adBaseManager.AdEvent

/**
 * Receives the events of an [AdManager].
 */
interface AdManagerListener {
    fun onEventReceived(adManager: AdManager, event: AdEvent)

    fun onEventErrorReceived(adManager: AdManager, ad: AdData?, error: Error)
}
