package com.obleno.core.module

import com.ad.core.adBaseManager.AdEvent
import com.ad.core.module.AdBaseManagerForModules
import com.ad.core.module.AdDataForModules
import com.ad.core.module.AdManagerModuleListener
import com.ad.core.module.ModuleConnector
import com.ad.core.module.ModuleEvent

/** Listens to the ad managers for one module and hands their events on to its connector. */
internal class ModuleContainer(val connector: ModuleConnector) : AdManagerModuleListener {

    override fun onModuleEventReceived(adBaseManager: AdBaseManagerForModules, event: ModuleEvent) {
        connector.onEventReceived(event)
    }

    override fun onEventReceived(adBaseManager: AdBaseManagerForModules, event: AdEvent) {
        connector.onEventReceived(AdManagerModuleEvent(event.type, adBaseManager, event.ad as? AdDataForModules, event.extraAdData))
    }

    override fun onEventErrorReceived(adBaseManager: AdBaseManagerForModules, event: AdEvent, error: Error) {
        connector.onEventReceived(AdManagerModuleEvent(event.type, adBaseManager, event.ad as? AdDataForModules, event.extraAdData, error))
    }
}
