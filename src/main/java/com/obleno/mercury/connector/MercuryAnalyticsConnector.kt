/*
 * Turns each logged analytics event into stored lifecycle records off the caller's thread, and
 * lets the host start an upload. onLog launches a coroutine in the supplied context. The coroutine
 * maps the event into zero or more lifecycle events, encodes each with one shared client-fields
 * payload, and hands the batch to the sync scheduler. onSend only asks the scheduler to queue a
 * sync.
 */
package com.obleno.mercury.connector

import com.obleno.common.analytics.AnalyticsConnector
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.common.log.DefaultLogger
import com.obleno.mercury.event.EventMapper
import com.obleno.mercury.event.EventSyncScheduler
import com.obleno.mercury.event.toProto
import com.obleno.mercury.plugin.internal.db.MercuryEvent
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MercuryAnalyticsConnector(
    dependencies: PluginDependencies,
    private val eventScheduler: EventSyncScheduler,
    private val mapper: EventMapper,
    override val coroutineContext: CoroutineContext
) : AnalyticsConnector, CoroutineScope {

    /**
     * Returns at once; the mapping and saving run later in a coroutine on coroutineContext.
     */
    override fun onLog(analyticsEvent: AnalyticsEvent) {
        launch {
            try {

                // An empty result means nothing is stored for this event.
                val generatedEvents = mapper.toLifecycleEvents(analyticsEvent)

                if (generatedEvents.isNotEmpty()) {

                    // Client fields come from the first lifecycle event only, and every record in
                    // the batch reuses the same encoded bytes.
                    val clientFields = mapper.toClientFields(
                        event = analyticsEvent,
                        lifecycleEvent = generatedEvents.first()
                    )

                    val events = generatedEvents.map {
                        val mapped = it.toProto()

                        // Each record gets a fresh random uuid and the same constant type string.
                        MercuryEvent(
                            0,
                            uuid = UUID.randomUUID().toString(),
                            type = "sxmp_pax_beta1_media_ad_lifecycle",
                            event = mapped.toByteArray(),
                            clientFields = clientFields.toByteArray()
                        )
                    }

                    // The whole batch is saved in one call.
                    eventScheduler.saveEvents(ArrayList(events))
                }
            } catch (e: Exception) {
                // Any mapping, encoding or saving exception is logged and dropped, so the event is
                // lost.
                DefaultLogger.e(
                    "MercuryAnalyticsConnect",
                    "error while mapping analytics event", e
                )
            }
        }
    }

    /**
     * Only queues a sync; it does not wait for events that onLog coroutines are still saving.
     */
    override fun onSend() {
        eventScheduler.enqueueSync()
    }
}
