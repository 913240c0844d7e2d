package com.ad.core.adBaseManager

/**
 * Receives the events of an ad manager.
 */
interface AdBaseManagerListener {
    fun onEventReceived(adBaseManager: AdBaseManager, event: AdEvent)

    fun onEventErrorReceived(adBaseManager: AdBaseManager, event: AdEvent, error: Error)
}
