package com.obleno.common.analytics

/**
 * An analytics event: its id (the event name), the protocol that logs it, its level, its parameters
 * and the integrator's custom data.
 */
class AnalyticsEvent(
    name: String,
    val protocolName: String,
    val level: AnalyticsCollector.Level,
    val params: Map<String, Any>,
    customData: Map<String, Any>? = null
) {
    val id: String = name

    val customParams: Map<String, Any>? = customData

    override fun toString(): String =
        "AnalyticsEvent(id=$id, protocolName=$protocolName, level=$level, params=$params, customParams=$customParams)"
}
