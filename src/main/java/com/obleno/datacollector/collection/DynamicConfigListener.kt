package com.obleno.datacollector.collection

import com.obleno.core.zc.ZCEventType
import com.obleno.core.zc.ZCManagerListener
import com.obleno.core.zc.model.ZCConfig
import com.obleno.datacollector.DataCollectorManager
import com.obleno.datacollector.config.ConfigDataCollector

class DynamicConfigListener : ZCManagerListener {
    private val dynamicCollector: SensorDataUploader

    constructor(dynamicCollector: SensorDataUploader) {
        this.dynamicCollector = dynamicCollector
    }

    override fun onReceiveZCEvent(zcConfig: ZCConfig, eventType: ZCEventType) {
        val dataCollectorModule = zcConfig.modules.get(DataCollectorManager.moduleId)
        // A missing or differently typed module falls back to a default ConfigDataCollector.
        // Passing false restarts the cycle only if the dynamic settings changed.
        val dataCollectorConfig = dataCollectorModule as? ConfigDataCollector ?: ConfigDataCollector()
        dynamicCollector.updateData(false, dataCollectorConfig)
    }
}
