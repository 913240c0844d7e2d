/*
 * Fans each logged analytics event out to every registered connector and, until a main-looper
 * timer started at construction fires, keeps a copy so that a connector added later gets the
 * earlier events replayed in order.
 */
package com.obleno.common.analytics.internal

import android.os.Handler
import android.os.Looper
import com.obleno.common.analytics.AnalyticsCollectorForModules
import com.obleno.common.analytics.AnalyticsConnector
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.common.log.AdLogger
import com.obleno.common.log.LogType
import java.util.concurrent.CopyOnWriteArrayList

internal class AnalyticsCollectorCore: AnalyticsCollectorForModules {
    /**
     * Copy-on-write, so forEach iterates a snapshot and the remove inside that loop does not
     * disturb it.
     */
    internal val connectorList = CopyOnWriteArrayList<AnalyticsConnector>()
    internal val eventList = mutableListOf<AnalyticsEvent>()
    internal var initialCollectDone = false

    init {
        // Events are buffered for late connectors only during the first 30 seconds
        val mainLooper = Looper.getMainLooper()
        Handler(mainLooper).postDelayed({
            this.initialCollectDone = true
            eventList.clear()
        }, 30000)
    }

    /**
     * Equal connectors are ignored, and only the newly added one receives the buffered events.
     */
    override fun add(connector: AnalyticsConnector) {
        connectorList.forEach {
            if (it == connector) {
                return
            }
        }
        connectorList.add(connector)
        eventList.forEach {
            connector.onLog(it)
        }

    }

    override fun log(analyticsEvent: AnalyticsEvent) {
        AdLogger.log(LogType.d, "Analytics-core", "log $analyticsEvent")
        // The event is buffered before dispatch, so it is kept even if a connector throws.
        if (!this.initialCollectDone) {
            eventList.add(analyticsEvent)
        }
        connectorList.forEach {
            it.onLog(analyticsEvent)
        }
    }

    override fun remove(connector: AnalyticsConnector) {
        connectorList.forEach {
            if (it == connector) {
                connectorList.remove(it)
            }
        }
    }

    override fun send() {
        connectorList.forEach {
            it.onSend()
        }
    }


}
