/*
 * Forwards every config event, whatever its type, to the polling controller as its data-collector
 * module config. It falls back to a default config when that module is missing or of another type.
 */
package com.obleno.datacollector.collection

import com.obleno.core.zc.ZCEventType
import com.obleno.core.zc.ZCManagerListener
import com.obleno.core.zc.model.ZCConfig
import com.obleno.datacollector.DataCollectorManager
import com.obleno.datacollector.config.ConfigDataCollector

class ZcConfigListener(val pollingController: PollingController) : ZCManagerListener {

    override fun onReceiveZCEvent(zcConfig: ZCConfig, eventType: ZCEventType) {
        pollingController.updateData(
            (zcConfig.modules[DataCollectorManager.moduleId] as? ConfigDataCollector)
                ?: ConfigDataCollector()
        )
    }
}
