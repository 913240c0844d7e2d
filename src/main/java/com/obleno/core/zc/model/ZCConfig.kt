package com.obleno.core.zc.model

import com.ad.core.module.ModuleLifecycleManager
import org.json.JSONObject

/**
 * The SDK's remote configuration for one installation: general settings, and the configuration of each
 * module by module id (validated by the module when it is registered, else kept as it came).
 */
class ZCConfig(val general: General = General(), val modules: Map<String, Any> = emptyMap()) {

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

    companion object {
        fun fromJson(json: String): ZCConfig {
            val root = JSONObject(json)
            val general = root.optJSONObject("general")
            val modules = root.optJSONObject("modules")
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
                } ?: emptyMap()
            )
        }

        private fun JSONObject.toMap(): Map<String, Any> =
            keys().asSequence().associateWith { get(it).let { value -> (value as? JSONObject)?.toMap() ?: value } }
    }
}
