package com.obleno.mercury.event

import android.content.Context
import android.media.AudioManager
import androidx.annotation.VisibleForTesting
import com.obleno.common.Utils
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.common.log.DefaultLogger
import com.obleno.mercury.events.proto.ClientFieldsEvent
import com.obleno.mercury.network.DeviceNetworkObserver
import java.util.LinkedHashMap
import java.util.TimeZone

/**
 * Turns analytics events into ad lifecycle records and client-field protos. toLifecycleEvents
 * builds the AdLifecycleEvent values. toClientFields then takes one of those values together with
 * the same source event.
 */
internal class EventMapper(
    context: Context,
    private val deviceNetworkObserver: DeviceNetworkObserver,
    private val encoder: Base64Codec
) {

    @VisibleForTesting
    internal val sdkVersion = "7.8.1"
    /**
     * Read once at construction and copied into publisherAppBundle on every mapped event.
     */
    private val packageName = Utils.getPackageName(context)
    /**
     * Used only to scale the event's volume by the device's music-stream level.
     */
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    @VisibleForTesting
    internal fun toLifecycleEvents(event: AnalyticsEvent): List<AdLifecycleEvent> {
        val eventType = when {
            event.id == "trigger-vast-event" -> {
                // An unknown or missing "event" param yields null, and the elvis below then
                // returns an empty list.
                when (event.params["event"]) {
                    "start" -> AdEventType.START
                    "creativeView" -> AdEventType.CREATIVE_VIEW
                    "firstQuartile" -> AdEventType.FIRST_QUARTILE
                    "midpoint" -> AdEventType.MIDPOINT
                    "thirdQuartile" -> AdEventType.THIRD_QUARTILE
                    "complete" -> AdEventType.COMPLETE
                    "notUsed" -> AdEventType.DISCARD
                    "mute" -> AdEventType.MUTE
                    "unmute" -> AdEventType.UNMUTE
                    else -> null
                }
            }
            event.id == "request-ads" -> AdEventType.REQUEST
            event.id == "ad-companion-view-click" -> AdEventType.CLICK
            event.id == "ad-companion-view-load-error" -> AdEventType.COMPANION_ERROR
            event.id == "request-ads-error" -> AdEventType.REQUEST_ERROR
            event.id == "ad-manager-created" -> AdEventType.CODE_SERVE
            // Three different ids ("ad-manager-error", "ad-manager-player-error" and
            // "trigger-error") all collapse into PLAYBACK_ERROR, so they can't be told apart
            // downstream.
            event.id == "ad-manager-error" -> AdEventType.PLAYBACK_ERROR
            event.id == "ad-manager-player-error" -> AdEventType.PLAYBACK_ERROR
            event.id == "ad-manager-resume" -> AdEventType.RESUME
            event.id == "ad-manager-pause" -> AdEventType.PAUSE
            event.id == "ad-manager-empty-ad" -> AdEventType.EMPTY
            event.id == "ad-manager-reset" -> AdEventType.RESET
            event.id == "ad-manager-skip" -> AdEventType.SKIP
            event.id == "trigger-impression" -> AdEventType.IMPRESSION
            event.id == "trigger-error" -> AdEventType.PLAYBACK_ERROR
            event.id == "interactive-manager-detector-resumed" -> AdEventType.INTERACTION_DETECTOR_RESUMED
            event.id == "interactive-manager-detector-event-fire" -> AdEventType.INTERACTION_DETECTOR_EVENT
            event.id == "interactive-manager-detector-detected" -> AdEventType.INTERACTION_DETECTOR_DETECTED
            event.id == "interactive-manager-detector-error" -> AdEventType.INTERACTION_DETECTOR_ERROR
            event.id == "interactive-manager-detector-started" -> AdEventType.INTERACTION_DETECTOR_STARTED
            event.id == "interactive-manager-detector-stopped" -> AdEventType.INTERACTION_DETECTOR_STOPPED
            event.id == "interactive-manager-detector-paused" -> AdEventType.INTERACTION_DETECTOR_PAUSED
            event.id == "interactive-manager-detector-not-detected" -> AdEventType.INTERACTION_DETECTOR_NOT_DETECTED
            event.id == "interactive-manager-detector-finished" -> AdEventType.INTERACTION_DETECTOR_FINISHED
            event.id == "interactive-manager-detector-action-event-fire" -> AdEventType.INTERACTION_DETECTOR_ACTION_EVENT
            event.id == "interactive-manager-detector-action-finished" -> AdEventType.INTERACTION_DETECTOR_ACTION_FINISHED
            event.id == "interactive-manager-schedule-precache-error" -> AdEventType.INTERACTION_MANAGER_PRECACHE_ERROR
            else -> null
        } ?: return emptyList()

        val adPlayer = "AwSdk $sdkVersion"
        val lifecycleEvent = AdLifecycleEvent(
            createdTimeInMs = System.currentTimeMillis(),
            event = eventType,
            adPlayerName = adPlayer
        )

        // Each as? cast yields null when the key is missing or holds another type, e.g. a Long
        // width leaves assetWidth null.
        lifecycleEvent.adServer = event.params["adSystem"] as? String
        lifecycleEvent.adType = event.params["adType"] as? String
        lifecycleEvent.assetHeight = event.params["height"] as? Int
        lifecycleEvent.assetWidth = event.params["width"] as? Int
        // True only for the exact string "bg"; a missing appState counts as foreground.
        lifecycleEvent.background = event.params["appState"] == "bg"
        lifecycleEvent.creativeId = event.params["creativeId"] as? String
        lifecycleEvent.lineId = event.params["adId"] as? String
        lifecycleEvent.podAdResponseCount = event.params["adCount"] as? Int
        lifecycleEvent.podSequence = event.params["adSequence"] as? Int
        // The offset must arrive as a Double and is truncated, so 5.9 becomes 5; an Int value
        // gives null.
        lifecycleEvent.skipOffset = (event.params["skipOffset"] as? Double)?.toInt()
        lifecycleEvent.transactionId = event.params["transactionId"] as? String

        (event.params["volume"] as? Float)?.also { floatVolume ->
            val ratioVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                .toFloat() / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            // -2 marks a device volume ratio that could not be computed
            val outputVolume = if (ratioVolume.isNaN() || ratioVolume.isInfinite()) {
                -2.0f
            } else {
                // Example: param volume 0.5 with the stream at 6 of 15 gives 0.5 × 0.4 = 0.2. A
                // max of 0 makes the ratio NaN or infinite, which takes the -2 branch.
                floatVolume * ratioVolume
            }
            lifecycleEvent.volume = outputVolume
        } ?: run {
            // -1 means the params held no Float volume, including the case where the value is a
            // Double.
            lifecycleEvent.volume = -1.0f
        }

        lifecycleEvent.publisherAppBundle = packageName
        // Read at mapping time, so it reflects the network when the event is mapped, not when it
        // was raised.
        lifecycleEvent.networkType = deviceNetworkObserver.networkType

        val customParams = event.customParams
        lifecycleEvent.breakMaxAds = customParams?.get("breakMaxAds") as? Int
        // A correlationId in customParams wins over adsLifecycleId in params.
        lifecycleEvent.correlationId = (customParams?.get("correlationId") as? String) ?: event.params["adsLifecycleId"] as? String
        lifecycleEvent.triggerAction = customParams?.get("triggerAction") as? String
        lifecycleEvent.podMaxDuration = customParams?.get("podMaxDuration") as? Long

        // Fall back to the adType from customParams if params have none
        lifecycleEvent.adType ?: run {
            // Runs only when params gave no adType, so params take precedence.
            lifecycleEvent.adType = customParams?.get("adType") as? String
        }

        // For error-level events, secondaryEvent carries the error details instead of the custom
        // value. Example: errorCode=402 plus vastError=X gives "errorCode=402, vastError=X". If
        // none of the four keys is present, the result is an empty string rather than null.
        if (event.level == AnalyticsCollector.Level.ERROR) {
            val placeholders = StringBuilder()
                .appendParam("errorCode", event.params)
                .appendParam("error", event.params)
                .appendParam("errorMessage", event.params)
                .appendParam("vastError", event.params)
            lifecycleEvent.secondaryEvent = placeholders.toString()
        } else {
            // Non-error events take secondaryEvent only from customParams; a missing or non-String
            // value leaves it null.
            lifecycleEvent.secondaryEvent = customParams?.get("secondaryEvent") as? String
        }

        (customParams?.get("meta") as? Map<*, *>)?.also { map ->
            lifecycleEvent.meta = LinkedHashMap()
            // Keys and values are stringified, so a null value is stored as the text "null". meta
            // stays null unless customParams holds a Map.
            map.entries.forEach { (key, value) ->
                lifecycleEvent.meta!![key.toString()] = value.toString()
            }
        }

        val mapped = mutableListOf(lifecycleEvent)

        // The first ad of a pod also starts the ad break
        if (lifecycleEvent.podSequence == 1 && lifecycleEvent.event == AdEventType.START) {
            AdEventType.AD_BREAK_START.also {
                // The copy keeps the same timestamp and fields and differs only in its event type.
                val adBreakEvent = lifecycleEvent.copy(
                    event = it
                )
                mapped.add(adBreakEvent)
            }
        }
        // The lifecycle event always comes first, followed by the optional AD_BREAK_START.
        return mapped
    }

    /**
     * Each of the three paths sets the same four fields (volume, timestamp, timezone, background)
     * from lifecycleEvent. Only the imported path keeps other fields supplied by the host app.
     */
    fun toClientFields(event: AnalyticsEvent, lifecycleEvent: AdLifecycleEvent): ClientFieldsEvent {
        try {
            // Merge with the client fields provided by the host app, if any
            val encodedClientFieldsByteArray = event.customParams?.let {
                // The hard cast throws when the key is absent or not a String, which sends control
                // to the catch block and its defaults. Only a null customParams skips the import
                // without an error.
                it["encodedClientFieldsByteArray"] as String
            }

            // Failures in decoding or in proto parsing also throw and end up in the catch block.
            val imported = encodedClientFieldsByteArray?.let { encoder.decode(it) }?.let { byteArray ->
                ClientFieldsEvent.parseFrom(byteArray).toBuilder()
            }
            if (imported != null) {
                with(lifecycleEvent) {
                    // Fields set here overwrite the same fields in the imported message. The -1
                    // and -2 volume markers pass through unchanged; only a null volume becomes 0.
                    return imported
                        .setVolume(volume ?: 0.0f)
                        .setClientTimestamp(createdTimeInMs)
                        .setClientTimezone(TimeZone.getDefault().id)
                        .setBackground(background)
                        .build()
                }
            } else {
                with(lifecycleEvent) {
                    // Reached only when customParams is null, so there is nothing to import.
                    return ClientFieldsEvent.newBuilder()
                        .setVolume(volume ?: 0.0f)
                        .setClientTimestamp(createdTimeInMs)
                        .setClientTimezone(TimeZone.getDefault().id)
                        .setBackground(background)
                        .build()
                }
            }
        } catch (e: Exception) {
            // Any exception from the try block is logged here, and a result is still built from
            // the lifecycle event alone.
            DefaultLogger.e(
                "MercuryEventMapper",
                "invalid or no client fields byte array sent from host app, using defaults",
                e
            )

            with(lifecycleEvent) {
                return ClientFieldsEvent.newBuilder()
                    .setVolume(volume ?: 0.0f)
                    .setClientTimestamp(createdTimeInMs)
                    .setClientTimezone(TimeZone.getDefault().id)
                    .setBackground(background)
                    .build()
            }
        }
    }

    companion object {
        /**
         * Appends "key=value" only when the key is present, adding a ", " separator only after
         * text already exists. Returns the same builder so the calls chain.
         */
        private fun StringBuilder.appendParam(key: String, map: Map<String, Any>): StringBuilder {
            map[key]?.also {
                if (isNotEmpty()) {
                    append(", ")
                }
                append("$key=$it")
            }
            return this
        }
    }
}
