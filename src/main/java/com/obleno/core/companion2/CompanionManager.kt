package com.obleno.core.companion2

import com.ad.core.adBaseManager.AdEvent
import com.ad.core.companion.AdCompanionOptions
import com.ad.core.module.AdBaseManagerForModules
import com.ad.core.module.AdDataForModules
import com.ad.core.module.ModuleConnector
import com.ad.core.module.ModuleEvent
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The companion module: keeps the companion of the ad that plays and hands it to the companion views' models;
 * holds the integrator's companion options and reports AFR errors to the models.
 */
internal object CompanionManager : ModuleConnector {

    var adCompanionOptions = AdCompanionOptions()

    var companionAdData: AdDataForModules? = null
        private set

    var adBaseManager: AdBaseManagerForModules? = null
        private set

    var createdViewTrackingFired = false

    private val models = CopyOnWriteArrayList<CompanionAdModel>()

    fun registerCompanionModel(model: CompanionAdModel) {
        if (!models.contains(model)) models.add(model)
    }

    fun unregisterCompanionModel(model: CompanionAdModel) {
        models.remove(model)
    }

    fun errorOnAfrRequest(error: Error) {
        models.forEach { it.errorOnAfrRequest(error) }
    }

    override fun onReceivedAdBaseManagerForModules(adBaseManagerForModules: AdBaseManagerForModules) {}

    override fun onEventReceived(event: ModuleEvent) {
        val ad = event.ad ?: return
        if (event.type == AdEvent.Type.State.DidStartPlaying && ad.hasCompanion && ad != companionAdData) {
            companionAdData = ad
            adBaseManager = event.adBaseManagerForModules
            createdViewTrackingFired = false
            models.forEach { it.setContent(ad, event.adBaseManagerForModules) }
        }
    }

    fun cleanup() {
        models.clear()
        companionAdData = null
        adBaseManager = null
        createdViewTrackingFired = false
        adCompanionOptions = AdCompanionOptions()
    }
}
