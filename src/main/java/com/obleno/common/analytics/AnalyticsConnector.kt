package com.obleno.common.analytics

/** Receives the analytics events, e.g. to send them to an analytics back end. */
interface AnalyticsConnector {

    fun onLog(analyticsEvent: AnalyticsEvent)

    fun onSend()
}
