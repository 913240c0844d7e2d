package com.obleno.core.zc.model

import com.ad.core.module.ModuleLifecycleManager
import org.json.JSONObject

/**
 * The SDK's remote configuration for one installation: general settings, and the configuration of each
 * module by module id (validated by the module when it is registered, else kept as it came).
 */
class ZCConfig(val general: General = General(), val modules: Map<String, Any> = emptyMap(), val podcast: Podcast = Podcast()) {

    class General(
        val sessionIdLifetime: Number? = null,
        val userAgentType: String? = null,
        val motionActivity: MotionActivity = MotionActivity(),
        val location: Location = Location()
    )

    /** How many motion activities a poll reports at most. */
    class MotionActivity(val maxNumberOfActivities: Int = 10)

    /** How many decimals of a location's coordinates are sent at most. */
    class Location(val maxPrecisionDecimals: Int = 2)

    class Podcast(val beacon: Beacon = Beacon())

    /**
     * The podcast listening beacons (RAD): whether they are on, the batch of events fetched at each poll, the
     * first poll's delay and the poll interval while playing (seconds), and the HTTP headers of their upload.
     */
    class Beacon(
        val enabled: Boolean = true,
        val pollInterval: Int = 100,
        val pollInitialInterval: Number = 86400,
        val foregroundPlayingPollInterval: Number = 300,
        val uploadConfig: Map<String, Any> = emptyMap()
    )

    companion object {
        fun fromJson(json: String): ZCConfig {
            val root = JSONObject(json)
            val general = root.optJSONObject("general")
            val modules = root.optJSONObject("modules")
            val beacon = root.optJSONObject("podcast")?.optJSONObject("beacon")
            return ZCConfig(
                General(
                    general?.opt("sessionIdLifetime") as? Number,
                    general?.optString("userAgentType")?.ifEmpty { null },
                    MotionActivity(general?.optJSONObject("motionActivity")?.optInt("maxNumberOfActivities", 10) ?: 10),
                    Location(general?.optJSONObject("location")?.optInt("maxPrecisionDecimals", 2) ?: 2)
                ),
                modules?.keys()?.asSequence()?.associateWith { id ->
                    val value = modules.get(id)
                    ModuleLifecycleManager.modulesMap[id]?.validatedConfiguration((value as? JSONObject)?.toMap() ?: value) ?: value
                } ?: emptyMap(),
                Podcast(
                    if (beacon == null) Beacon() else Beacon(
                        beacon.optBoolean("enabled", true),
                        beacon.optInt("pollInterval", 100),
                        beacon.optLong("pollInitialInterval", 86400),
                        beacon.optLong("foregroundPlayingPollInterval", 300),
                        beacon.optJSONObject("uploadConfig")?.toMap() ?: emptyMap()
                    )
                )
            )
        }

        private fun JSONObject.toMap(): Map<String, Any> =
            keys().asSequence().associateWith { get(it).let { value -> (value as? JSONObject)?.toMap() ?: value } }
    }
}
