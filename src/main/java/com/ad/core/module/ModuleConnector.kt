package com.ad.core.module

/** A module of the SDK, which receives the ad managers and their events. */
interface ModuleConnector {
    fun onEventReceived(event: ModuleEvent)

    fun onReceivedAdBaseManagerForModules(adBaseManagerForModules: AdBaseManagerForModules)
}
