package com.obleno.datacollector.config

import com.ad.core.module.ModuleLifecycleConfig
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The data collector's remote configuration (the ZC config's module "obleno-data-collector"). */
@JsonClass(generateAdapter = true)
data class ConfigDataCollector(
    override val enabled: Boolean = false,
    @Json(name = "baseURL") val configuredBaseURL: String? = null,
    val endpoints: ConfigEndpoints = ConfigEndpoints()
) : ModuleLifecycleConfig {
    /** The collector server's base URL: the setting syrifen.datacollector where one is configured. */
    val baseURL: String?
        get() = configuredBaseURL?.let { System.getProperty("syrifen.datacollector", it) }
}

/** The configuration of each endpoint of the data collector. */
@JsonClass(generateAdapter = true)
data class ConfigEndpoints(
    val polling: ConfigPolling = ConfigPolling(),
    val profile: ConfigProfile = ConfigProfile(),
    val selfDeclared: ConfigSelfDeclared = ConfigSelfDeclared(),
    val dynamic: ConfigDynamic = ConfigDynamic(),
    val tracking: ConfigTracking = ConfigTracking()
)
