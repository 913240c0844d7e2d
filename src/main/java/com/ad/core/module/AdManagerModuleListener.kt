package com.ad.core.module

import com.ad.core.adBaseManager.AdEvent

/** Receives the events of an ad manager, for a module. */
interface AdManagerModuleListener {
    fun onModuleEventReceived(adBaseManager: AdBaseManagerForModules, event: ModuleEvent)

    fun onEventReceived(adBaseManager: AdBaseManagerForModules, event: AdEvent)

    fun onEventErrorReceived(adBaseManager: AdBaseManagerForModules, event: AdEvent, error: Error)
}
