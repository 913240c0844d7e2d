package com.obleno.core.rad

import com.obleno.core.podcast.internal.rad.db.EventModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Keeps each listening event that happened, for its tracking URL, until it is uploaded. */
internal object RadPersistentStore {
    private val paramsAdapter: JsonAdapter<Map<String, Any>> =
        Moshi.Builder().build().adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))

    fun storeEvent(trackingUrl: String, sessionId: String, event: PrioritizedAd) {
        val model = EventModel().apply {
            this.sessionId = sessionId
            this.trackingUrl = trackingUrl
            eventTime = event.eventTime
            triggerTimestamp = (event.createdAt?.time ?: System.currentTimeMillis()) / 1000
            topLevelParams = paramsAdapter.toJson(event.topParams.filterValues { it != null }.mapValues { it.value!! })
            customParams = paramsAdapter.toJson(
                event.customParams.filterValues { it != null }.mapValues { it.value!! } + ("timestamp" to (event.createdAtFormatted ?: ""))
            )
        }
        CoroutineScope(Dispatchers.IO).launch { DeviceInfoProvider.dao.insert(model) }
    }

    fun toMap(json: String?): Map<String, Any> = json?.let { paramsAdapter.fromJson(it) } ?: emptyMap()
}

/** The podcast's parameters of the event, as uploaded beside its session id. */
internal fun EventModel.topLevelParamsToMap(): Map<String, Any> = RadPersistentStore.toMap(topLevelParams)

/** The event as uploaded: its time in the podcast, when it happened, and its own parameters. */
internal fun EventModel.toMap(): Map<String, Any> = RadPersistentStore.toMap(customParams) + ("eventTime" to (eventTime ?: ""))
