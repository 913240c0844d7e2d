/*
 * Keeps a SelfDeclaredCollector's base URL and endpoint settings in step with ZC configuration
 * events. Every event overwrites both fields, whatever its event type.
 */
package com.obleno.datacollector.collection

import com.obleno.common.log.AdLogger
import com.obleno.common.log.LogType
import com.obleno.core.zc.ZCEventType
import com.obleno.core.zc.ZCManagerListener
import com.obleno.core.zc.model.ZCConfig
import com.obleno.datacollector.DataCollectorManager
import com.obleno.datacollector.config.ConfigDataCollector

/**
 * ZC listener that updates [SelfDeclaredCollector] state when the configuration changes.
 */
internal class SelfDeclaredConfigListener(
    private val collector: SelfDeclaredCollector
) : ZCManagerListener {

    override fun onReceiveZCEvent(zcConfig: ZCConfig, eventType: ZCEventType) {
        // If the module entry is missing or of another type, a default ConfigDataCollector is
        // used, so the collector's fields are reset to defaults rather than left unchanged.
        val config = (zcConfig.modules[DataCollectorManager.moduleId] as? ConfigDataCollector)
            ?: ConfigDataCollector()
        AdLogger.log(LogType.d, "Collector", "self_declared enabled:${config.enabled}")
        collector.baseURL = config.baseURL
        collector.zcConfigSelfDeclared = config.endpoints.selfDeclared
    }
}
