package com.obleno.common.analytics

/** The analytics collector as the SDK's modules see it: they plug their connectors in. */
interface AnalyticsCollectorForModules : AnalyticsCollector {

    fun add(connector: AnalyticsConnector)

    fun remove(connector: AnalyticsConnector)

    fun send()
}
