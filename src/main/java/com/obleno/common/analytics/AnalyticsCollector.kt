package com.obleno.common.analytics

interface AnalyticsCollector {

    enum class Level {
        INFO, ERROR
    }

    fun log(analyticsEvent: AnalyticsEvent)
}
