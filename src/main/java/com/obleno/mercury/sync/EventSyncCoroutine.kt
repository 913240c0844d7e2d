/*
 * Drains the local event queue to a remote server from a background worker. sync reads every
 * stored event, packs the encodable ones into one protobuf frame and posts its bytes through
 * SimpleHttp. Only a reported success deletes the events that were read. Otherwise the worker is
 * told to retry or fail, and the rows stay in the database for a later run to send again.
 */
package com.obleno.mercury.sync

import androidx.work.ListenableWorker
import com.obleno.mercury.connector.PluginDependencies
import com.obleno.mercury.event.Base64Codec
import com.obleno.mercury.events.proto.EventFrameV2
import com.obleno.mercury.events.proto.EventPacketV2
import com.obleno.mercury.plugin.internal.db.MercuryEvent
import com.obleno.mercury.plugin.internal.work.MercuryEventSyncWorker
import com.google.protobuf.ByteString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

internal class EventSyncCoroutine(
    private val worker: MercuryEventSyncWorker,
    private val url: String,
    private val services: PluginDependencies,
) {
    /**
     * Runs on the IO dispatcher so the database reads and the synchronous HTTP call stay off the
     * caller's thread; the block's value is the WorkManager result.
     */
    suspend fun sync() = withContext(Dispatchers.IO) {
        val eventDao = services.database.mercuryEventDao()
        val events = eventDao.getAll()

        if (events.isEmpty()) {
            // The event queue is empty; do nothing.
            return@withContext ListenableWorker.Result.success()
        }

        val frameBytes = events.toEventFrame(services.encoder).toByteArray()

        if (sendToMercuryServer(frameBytes)) {
            eventDao.deleteEvents(events)
            ListenableWorker.Result.success()
        } else {
            // If we fail to send the events to the remote server, we don't delete them
            // from the local database.
            when {
                // runAttemptCount starts at 0, so runs 0, 1 and 2 ask for a retry and the fourth
                // run (count 3) gives up with failure.
                worker.runAttemptCount < 3 -> ListenableWorker.Result.retry()
                // Too many retries.
                else -> ListenableWorker.Result.failure()
            }
        }
    }

    private fun sendToMercuryServer(frameBytes: ByteArray): Boolean {
        return services.simpleHttp.postBytes(
            url = url,
            headers = mapOf("Content-Type" to "application/octet-stream"),
            body = frameBytes,
        )
    }
}

// Events whose payload can't be encoded are left out of the frame.
private fun List<MercuryEvent>.toEventFrame(encoder: Base64Codec): EventFrameV2 {
    // A fresh frame UUID is drawn on every call, so each retry sends a frame with a new ID while
    // the event UUIDs stay the same.
    val eventFrameBuilder = EventFrameV2.newBuilder().setFrameUuid(UUID.randomUUID().toString())
    for (event in this) {
        val payload = encoder.encode(event.event) ?: continue
        eventFrameBuilder.addEvents(
            EventPacketV2.newBuilder()
                .setEventUuid(event.uuid)
                .setClientFields(ByteString.copyFrom(event.clientFields))
                .setPayloadMessageType(event.type)
                .setPayload(payload)
        )
    }
    return eventFrameBuilder.build()
}
