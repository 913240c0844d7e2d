/*
 * Turns remote-audio JSON into a sorted list of events and, as playback advances, stores each
 * event whose time has passed in RadPersistentStore, once per tracking URL, under the session id.
 * registerEventsFromJson must run first to fill eventsList, trackingUrls and sessionId. checkEvent
 * is then called with the play head in seconds and keeps startEventInList as the index of the last
 * event handled, so each forward step only stores events after that index. Large jumps or backward
 * seeks move that index without storing the skipped events.
 */
package com.obleno.core.radevents

import com.ad.core.utils.common.extension.toTimeInMiliSeconds
import com.obleno.common.log.AdLogger
import com.obleno.common.log.LogType
import com.obleno.core.podcast.internal.model.RadModelAdapter
import com.obleno.core.rad.PrioritizedAd
import com.obleno.core.rad.RadPersistentStore
import com.obleno.core.rad.SessionRepository
import com.obleno.core.remoteaudio.RadModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Moshi
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

internal class RadEventTracker(val checkInterval: Long) {
    val eventsList: MutableList<PrioritizedAd> = mutableListOf()
    var trackingUrls: List<String> = listOf()
    var topParameters: Map<String, Any?> = emptyMap()
    /**
     * Index of the last event already handled; -1 means none yet.
     */
    var startEventInList = -1L
    /**
     * Previous play head in milliseconds, compared with the next one to tell continuous playback
     * from a seek.
     */
    var lastPlayHead = 0.0
    var sessionId: String = ""

    fun cleanup() {
    }

    fun checkEvent(t: Double) {

        val currentPlayHead = t * 1000

        // if playheads are too far apart, do not send events in between. only send events for current time
        if (currentPlayHead > lastPlayHead && (currentPlayHead - lastPlayHead) < (checkInterval * 1.25)) {
            // Example with checkInterval 1000, events at 1, 2 and 3 s and startEventInList 0:
            // going from 2900 ms to t = 3.1 is a forward step of 200 ms, under 1250, so the last
            // event before 3.1 s is index 2 and indices 1 and 2 are stored.
            val nextIndexToSend = eventsList.findLast { it.time < t }?.let { eventsList.indexOf(it).toLong() }
                ?: -1L
            if (nextIndexToSend > startEventInList) {
                for (iEvent in (startEventInList + 1)..nextIndexToSend) {
                    val event = eventsList[iEvent.toInt()]
                    val date = Date()
                    event.createdAt = date
                    // The creation time is formatted in UTC with a literal Z suffix.
                    val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
                    formatter.timeZone = TimeZone.getTimeZone("UTC")
                    event.createdAtFormatted = formatter.format(date)
                    for (substitutedUrl in trackingUrls) {
                        AdLogger.log(LogType.d, "AdPodcastRadManager", "RadPersistentStore save event $sessionId $substitutedUrl $event")
                        RadPersistentStore.storeEvent(substitutedUrl, sessionId, event)
                    }
                }
                startEventInList = nextIndexToSend
            }
        } else {
            // Backward moves, a zero step or a gap of 1.25 intervals or more only reposition the
            // index, so events passed over are never stored.
            val nextIndexToSend = eventsList.findLast { it.time < t }?.let { eventsList.indexOf(it).toLong() }
                ?: -1L
            startEventInList = nextIndexToSend
        }
        lastPlayHead = currentPlayHead

    }


    fun registerEventsFromJson(uri: String, jsonString: String, block: (Boolean) -> Unit) {
        val moshi = Moshi.Builder()
            .add(RadModelAdapter())
            .build()
        val adapter: JsonAdapter<RadModel> = moshi.adapter(RadModel::class.java)
        try {
            val radModel = adapter.fromJson(jsonString)

            if (radModel != null) {

                var sourcedEvents: List<Map<String, Any?>> = emptyList()
                val sourcedCommonParameters = mutableMapOf<String, Any?>()

                // Keys trackingUrls and events are pulled out; every other key becomes a parameter
                // shared by all events.
                for (pair in radModel.remoteAudioData) {
                    if (pair.key == "trackingUrls") {
                        (pair.value as? List<*>)?.let {
                            trackingUrls = it as? List<String> ?: emptyList()
                        }
                    } else if (pair.key == "events") {
                        (pair.value as? List<*>)?.let {
                            sourcedEvents = it as? List<Map<String, Any?>>  ?: emptyList()
                        }
                    } else {
                        sourcedCommonParameters[pair.key] = pair.value
                    }
                }

                topParameters = sourcedCommonParameters
                // The session is keyed by the URI without its query, e.g. feed.mp3?id=7 gives
                // feed.mp3.
                val uriBase = uri.split("?")[0]
                SessionRepository.getSession(uriBase) { newSessionId: String ->
                    sessionId = newSessionId
                    for (eventDictionary in sourcedEvents) {
                        val eventTime = eventDictionary["eventTime"]
                        if (eventTime != null) {
                            // eventTime is converted as text into milliseconds and kept in
                            // seconds; a null conversion counts as 0 s.
                            val time = (eventTime.toString().toTimeInMiliSeconds()
                                ?: 0.0) / 1000.0
                            val customParameters = mutableMapOf<String, Any?>()

                            for ((key, value) in eventDictionary) {
                                if (key != "eventTime") {
                                    customParameters[key] = value
                                }
                            }

                            // Events are appended to any already registered, and the list is
                            // re-sorted after each add.
                            eventsList.add(PrioritizedAd(time, eventTime.toString(), topParameters, customParameters))
                            if (eventsList.size > 1) {
                                eventsList.sortWith(SortOrderComparator())
                            }
                        }
                    }
                    // Success requires at least one event and one tracking URL.
                    if (eventsList.size > 0 && trackingUrls.isNotEmpty()) {
                        block(true)
                    } else {
                        AdLogger.log(LogType.e, "AdPodcastRadManager", "json missing events or tracking urls")
                        block(false)
                    }
                }
            } else {
                AdLogger.log(LogType.e, "AdPodcastRadManager", "json parse error")
                block(false)
            }
        } catch (exception: JsonEncodingException) {
            AdLogger.log(LogType.e, "AdPodcastRadManager", "json parse error $exception")
            block(false)
        }
        catch (exception: Exception) {
            AdLogger.log(LogType.e, "AdPodcastRadManager", "unknown parse error $exception")
            block(false)
        }
    }
}
