package com.obleno.datacollector.collection

import com.ad.core.AdvertisementSettings
import com.ad.core.adBaseManager.AdEvent
import com.ad.core.module.AdBaseManagerForModules
import com.ad.core.module.ModuleConnector
import com.ad.core.module.ModuleEvent

/**
 * Follows the ad managers for the [PollingCollectorManager]: each manager gets a polling collector of its ad
 * break, active from the start of one of its ads to its end (a paused ad stays in its break); the outside collector
 * polls while none is active.
 */
class ModuleListener(private val manager: PollingCollectorManager) : ModuleConnector {

    override fun onReceivedAdBaseManagerForModules(adBaseManagerForModules: AdBaseManagerForModules) {}

    override fun onEventReceived(event: ModuleEvent) {
        val adManager = event.adBaseManagerForModules
        synchronized(manager.pollingCollectorMap) {
            when (event.type) {
                AdEvent.Type.State.DidStartPlaying, AdEvent.Type.State.DidResumePlaying -> {
                    val collector = manager.pollingCollectorMap.getOrPut(adManager) {
                        val advertising = AdvertisementSettings.cachedAdvertising
                        PollingController(event.ad, advertising.id.ifEmpty { null }, advertising.isLimitedAdTracking, AdBreakState.INSIDE_AD_BREAK)
                    }
                    collector.currentAd = event.ad
                    collector.isActive = true
                }
                AdEvent.Type.State.DidFinishPlaying, AdEvent.Type.State.DidSkip, AdEvent.Type.State.PlaybackError -> manager.pollingCollectorMap[adManager]?.isActive = false
                AdEvent.Type.State.AllAdsCompleted -> manager.pollingCollectorMap.remove(adManager)?.cleanup()
                else -> return
            }
        }
        PollingCollectorManager.updateOutsidePollingCollectorState(manager)
    }
}
