package com.obleno.mercury.plugin.config

import com.ad.core.module.ModuleLifecycleConfig

/** The Mercury module's configuration: where its events are posted, and how many are stored before a sync. */
data class ConfigMercuryAnalyticsPlugin(
    override val enabled: Boolean = false,
    val mercuryEndpoint: String = "",
    val eventBatchSize: Int = 10
) : ModuleLifecycleConfig
