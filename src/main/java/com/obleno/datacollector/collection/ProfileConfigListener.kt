package com.obleno.datacollector.collection

import com.obleno.common.log.AdLogger
import com.obleno.common.log.LogType
import com.obleno.core.zc.ZCEventType
import com.obleno.core.zc.ZCManagerListener
import com.obleno.core.zc.model.ZCConfig
import com.obleno.datacollector.DataCollectorManager
import com.obleno.datacollector.config.ConfigDataCollector

class ProfileConfigListener : ZCManagerListener {
    private val profileCollector: ProfileModelHolder

    constructor(profileCollector: ProfileModelHolder) {
        this.profileCollector = profileCollector
    }

    override fun onReceiveZCEvent(zcConfig: ZCConfig, eventType: ZCEventType) {
        val dataCollectorModule = zcConfig.modules.get(DataCollectorManager.moduleId)
        // A missing or differently typed module falls back to a default ConfigDataCollector.
        val dataCollectorConfig = dataCollectorModule as? ConfigDataCollector ?: ConfigDataCollector()
        AdLogger.log(LogType.d, "Collector", "profile enabled:${dataCollectorConfig.enabled}")
        // Only the stored URL and profile settings are replaced. No call is made here; the next
        // makeProfileCall reads the new values.
        profileCollector.apply {
            baseURL = dataCollectorConfig.baseURL
            zcConfigProfile = dataCollectorConfig.endpoints.profile
        }
    }
}
