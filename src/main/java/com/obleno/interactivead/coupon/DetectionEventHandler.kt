/*
 * Ties one detector and its actions, keyed by index, to the ad manager. The init block registers
 * this object as the weak listener of the detector and of every action. Detection callbacks start
 * actions and may skip the ad once, guarded by adSkipped. Tracking callbacks show notifications
 * and fire tracking URLs. Interactivity events go to the weakly held listener, and each callback
 * logs an analytics event made from the default params plus the detector or action id. didFinish
 * removes these registrations and tells the listener; adBaseManagerStateChanged passes player
 * states on to the detector with a playhead offset.
 */
package com.obleno.interactivead.coupon

import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.ad.core.AdSDK
import com.ad.core.adBaseManager.AdEvent
import com.ad.core.adBaseManager.extensions.getCurrentPositionFromVastExtensions
import com.ad.core.analytics.defaultAnalyticsParams
import com.ad.core.macro.UrlEventDispatcher
import com.ad.core.module.AdBaseManagerForModules
import com.ad.core.module.AdDataForModules
import com.ad.core.utils.common.extension.appendQueryParams
import com.ad.core.utils.phone.NotificationLogic
import com.obleno.common.SDKError
import com.obleno.common.Utils
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.common.extension.getCurrentPlayHeadWithDurationCap
import com.obleno.common.log.AdLogger
import com.obleno.common.log.LogType
import com.obleno.interactivead.InteractivityEvent
import com.obleno.interactivead.InteractivityManager
import com.obleno.interactivead.listener.InteractivityListener
import com.obleno.interactivead.internal.action.Action
import com.obleno.interactivead.action.ActionListener
import com.obleno.interactivead.action.PlayMediaFileAction
import com.obleno.interactivead.action.SkipAction
import com.obleno.interactivead.data.EventType
import com.obleno.interactivead.data.ExtensionAdData
import com.obleno.interactivead.detection.BaseDetector
import com.obleno.interactivead.detection.DetectionListener
import com.obleno.interactivead.internal.detection.Detector
import com.obleno.interactivead.internal.model.PlayMediaFileParams
import com.obleno.interactivead.internal.model.SpeechParams
import com.obleno.interactivead.result.SpeechDetector
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Equality, hashCode and copy come from the four constructor values only, so adSkipped, listener
 * and the two advertising fields play no part in them.
 */
internal data class DetectionEventHandler(
    val adBaseManagerForModules: AdBaseManagerForModules, val adData: AdDataForModules,
    val detector: Detector, val actions: Map<Int, Action>) : DetectionListener, ActionListener {

    /**
     * Set once trySkipAd has skipped the ad, so detection, no-detection and failure paths plus the
     * delayed check cause at most one skip through trySkipAd.
     */
    private var adSkipped = false

    // Weak coupon listener reference
    internal var listener: WeakReference<CouponListener>? = null
    internal var advertisingID: String? = null
    internal var isLimitAdTrackingEnabled: Boolean = true


    /**
     * Registration needs the detector to be a BaseDetector and every action an Action, since the
     * casts throw otherwise; the references are weak, so they do not keep this handler alive.
     */
    init
    {
        (detector as BaseDetector).listener =  WeakReference(this)
        // Every action in the map gets the same handler, so actionTrackEvent and
        // actionInternalEvent receive events from all of them.
        actions.values.forEach { action ->
            (action as Action).listener = WeakReference(this)
        }
    }

    companion object {
        /**
         * Returns the raw id value from the detector's method type data; the log methods use it as
         * the "detector" analytics parameter.
         */
        fun getDetectorId(detector: Detector) : String {
            return detector.methodTypeData.id.value
        }

        /**
         * Joins the entries as "&key=value" in the map's key order, then drops the leading '&';
         * for example, {a=1, b=2} gives "a=1&b=2". A null or empty map gives an empty string, and
         * keys and values are inserted as given.
         */
        fun buildQueryString(params: Map<String,String>?) : String{
            var queryString = ""
            params?.keys?.forEach {
                queryString +=   "&$it=${params[it]}"
            }

            // Only a non-empty result has a leading '&' to remove; the empty string is returned
            // unchanged.
            if (queryString.length > 0)
                return queryString.substring(1)

            return queryString
        }
    }

    override fun didStart(detector: Detector) {
        logDidStart()
    }

    override fun didStop(detector: Detector) {
        logDidStop()
    }

    /**
     * Chooses the action by actionIndex; an index with no entry starts nothing, but the skip check
     * and the detection log still run.
     */
    override fun didDetect(detector: Detector, actionIndex: Int) {

        // Reads the params of this handler's own detector, not of the detector passed in, to
        // decide whether it is a speech detector with variableListening set.
        val methodParams = (this.detector.methodTypeData.params as? SpeechParams)
        val isVariableListeningSpeechDetector = this.detector is SpeechDetector && methodParams?.variableListening == true

        // On Android 10 (API 29) and later, while the app is not in the foreground, only media
        // playback and skip actions start at once; every other action is appended to the shared
        // background list, which must be a CopyOnWriteArrayList for the cast to succeed.
        if (!AdSDK.isInForeground && Utils.androidSdkVersion >= Build.VERSION_CODES.Q) {
            actions.get(actionIndex)?.let {
                    when (it) {
                        is PlayMediaFileAction -> {
                            it.start()
                        }
                        is SkipAction -> {
                            // For a variable-listening speech detector the skip action is not
                            // started here; the skip comes from trySkipAd instead.
                            if (!isVariableListeningSpeechDetector) {
                                it.start()
                            }
                        }
                        else -> {
                            // Other actions are kept in the background actions list.
                            (InteractivityManager.backgroundActionsList as CopyOnWriteArrayList<Action?>).add(actions.get(actionIndex))
                        }
                    }
                }
            } else {
                // Foreground path, or Android below 10: the same rule applies, so any non-skip
                // action starts, and a skip action starts only when the detector is not
                // variable-listening.
                actions.get(actionIndex)?.let {
                    // Because && binds tighter than ||, this reads as (skip and not
                    // variable-listening) or (not a skip action).
                    if (it is SkipAction && !isVariableListeningSpeechDetector || it !is SkipAction) {
                        it.start()
                    }
                }
        }

        // Always post a delayed runnable checking for skip
        Handler(Looper.getMainLooper()).postDelayed({ trySkipAd() }, 1000)
        // The skip check posted above runs on the main looper about one second later, so this
        // detection log is written before it.
        logDidDetect(actionIndex)
    }


    /**
     * A missed detection may skip the ad at once, before the log; trySkipAd does nothing for other
     * detector kinds.
     */
    override fun didNotDetect(detector: Detector) {
        trySkipAd()
        logDidNotDetect()
    }

    /**
     * Clears the detector and action listeners before notifying, so no further callbacks reach
     * this handler after it reports finishing.
     */
    override fun didFinish(detector: Detector) {
        (detector as BaseDetector).listener = null
        actions.values.forEach { action ->
            (action as Action).listener = null
        }
        // The stored CouponListener must also be an InteractivityListener, because this and the
        // other listener calls cast it with as.
        listener?.get()?.let {
            (it as InteractivityListener).didFinish(this)
        }
        logDidFinish()
    }

    override fun didPause(detector: Detector) {
        logDidPause()
    }

    override fun didResume(detector: Detector) {
        logDidResume()
    }

    /**
     * Logs the error first, then tries the one-time skip, so failures of variable-listening speech
     * detectors still move playback on.
     */
    override fun didFail(detector: Detector, error: Error) {
        logDidFail(error)
        trySkipAd()
    }

    /**
     * Skips only when the detector is a SpeechDetector whose SpeechParams have variableListening
     * true and no skip has happened yet; the flag is set before skipAd runs.
     */
    fun trySkipAd() {
        val methodParams = (detector.methodTypeData.params as? SpeechParams)
        val isVariableListeningSpeechDetector = detector is SpeechDetector && methodParams?.variableListening == true

        // Skip only VariableListening Speech Detector
        if (isVariableListeningSpeechDetector && !adSkipped) {
            // Setting the flag first means a second call, such as the one-second delayed check
            // after didDetect, returns without skipping again.
            adSkipped = true
            // l keeps the reference read before skipAd, so a change to listener during skipAd does
            // not change who receives SKIP_AD.
            val l = listener
            adBaseManagerForModules.skipAd()
            l?.get()?.let {
                (it as InteractivityListener).didReceiveInteractivityEvent(this, InteractivityEvent.SKIP_AD)
            }
        }
    }

    /**
     * Returns the listener's decision, or false when no listener is set or it has been collected,
     * which leaves coupon presenting to the default path.
     */
    override fun shouldOverrideCouponPresenting(couponUri: Uri): Boolean {
        listener?.get()?.let {
            return (it as InteractivityListener).shouldOverrideCouponPresenting(this, couponUri)
        }

        return false
    }

    /**
     * The key's rawValue selects both an optional notification and a list of tracking URLs from
     * the detector's method type data; the same params also feed the analytics log.
     */
    override fun detectionTrackingEvents(
        detector: Detector,
        trackingKey: EventType,
        params: Map<String, String>?,
        channel: Int?
    ) {
        // A notification is shown only when one is configured for this key.
        detector.methodTypeData.notifications?.get(trackingKey.rawValue)?.let {
            NotificationLogic().showNotification(it.title, it.text, it.bigIconURL, true, null)
        }

        // Each URL for the key gets the same query string appended and is sent with macro
        // expansion against the ad manager; a key with no URLs fires nothing but is still logged.
        detector.methodTypeData.trackingEvents.get(trackingKey.rawValue)?.let {
            val queryString = buildQueryString(params)

            it.forEach {
                val spuUri = appendQueryParams(it, queryString)
                UrlEventDispatcher.fireWithMacroExpansion(spuUri, adBaseManagerForModules, null, null)
            }
        }
        logDetectionTrackingEventsFired(trackingKey, params, channel)
    }

    /**
     * Mirrors detectionTrackingEvents for an action, except that the action's trackingEvents map
     * may itself be null.
     */
    override fun actionTrackEvent(
        action: Action,
        interactiveTrackingKey: EventType,
        params: Map<String, String>?
    ) {
        action.actionTypeData.notifications?.get(interactiveTrackingKey.rawValue)?.let {
            NotificationLogic().showNotification(it.title, it.text, it.bigIconURL, true, null)
        }
        // With a null tracking map or no entry for the key, no URL is fired, but the event is
        // still logged.
        action.actionTypeData.trackingEvents?.let {
            it.get(interactiveTrackingKey.rawValue)?.let { events ->
                val queryString = buildQueryString(params)

                events.forEach { event ->
                    val filledUrl = appendQueryParams(event, queryString)
                    UrlEventDispatcher.fireWithMacroExpansion(filledUrl, adBaseManagerForModules, null, null)
                }
            }
        }
        logActionTrackEvent(action, interactiveTrackingKey)
    }

    override fun actionDidFinish(action: Action) {
        logActionDidFinish(action)
    }

    /**
     * Passes on action-raised events. EXTEND_AD and SKIP_AD change the ad manager first;
     * AD_WILL_BE_SKIPPED is only forwarded, and any other event is ignored.
     */
    override fun actionInternalEvent(action: Action, interactivityEvent: InteractivityEvent) {
        when(interactivityEvent) {
            InteractivityEvent.EXTEND_AD -> {
                (action.actionTypeData.params as? PlayMediaFileParams)?.let {
                    // The extension ad id is the current ad id plus "-ExtAd", for example "42"
                    // becomes "42-ExtAd", and a null id gives "-ExtAd". The listener is told only
                    // when the action's params are PlayMediaFileParams.
                    adBaseManagerForModules.addAd(ExtensionAdData((adData.id ?: "") + "-ExtAd", it))
                    listener?.get()?.let {
                        (it as InteractivityListener).didReceiveInteractivityEvent(this, interactivityEvent)
                    }
                }
            }
            // Skips straight away without checking or setting adSkipped, and reads listener into l
            // before skipAd, as trySkipAd does.
            InteractivityEvent.SKIP_AD -> {
                val l = listener
                adBaseManagerForModules.skipAd()
                l?.get()?.let {
                    (it as InteractivityListener).didReceiveInteractivityEvent(this, interactivityEvent)
                }
            }
            InteractivityEvent.AD_WILL_BE_SKIPPED -> {
                listener?.get()?.let {
                    (it as InteractivityListener).didReceiveInteractivityEvent(this, interactivityEvent)
                }
            }
            else -> {
            }
        }

    }


    /**
     * Finishes and cleans up the detector.
     */
    fun cleanup() {
        (detector as? BaseDetector)?.finish()
        (detector as? BaseDetector)?.cleanUp()
    }



    /**
     * Determines the playhead offset for interactivity based on the current playhead position.
     * This is used for speech detectors.
     */
    internal val playHeadOffsetForInteractive: Double?
        get() {
            // Only speech detectors get an offset; every other detector gets null.
            val isSpeechDetector = detector is SpeechDetector

            return if (isSpeechDetector) {
                // Player playhead capped at the ad duration, or null when there is no player.
                val vastExtensensionsOffset = adBaseManagerForModules.adPlayer?.getCurrentPlayHeadWithDurationCap()
                val ewOffset  = adData.getCurrentPositionFromVastExtensions()

                // The offset is playhead minus the VAST-extension position, for example 12.5 −
                // 10.0 = 2.5. With no player it becomes 0.0 − 10.0 = −10.0, and with no extension
                // position the result is null.
                if (ewOffset != null) {
                    return (vastExtensensionsOffset ?: 0.0) - ewOffset
                }

                // Reached only when the extension position is null, because the branch above
                // returns from the getter directly.
                null
            } else {
                null
            }
        }

    /**
     * Called with each new ad manager state. The offset is computed first and then passed with the
     * state to a BaseDetector.
     */
    internal fun adBaseManagerStateChanged(newState: AdEvent.Type.State) {
        this.let {
            val playHeadForSpeechDetector = playHeadOffsetForInteractive
            val states = listOf(
                AdEvent.Type.State.Initialized, AdEvent.Type.State.Completed,
                AdEvent.Type.State.Unknown, AdEvent.Type.State.PreparingForPlay, AdEvent.Type.State.ReadyForPlay,
                AdEvent.Type.State.WillStartBuffering, AdEvent.Type.State.DidFinishBuffering,
                AdEvent.Type.State.DidStartPlaying, AdEvent.Type.State.DidResumePlaying,
                AdEvent.Type.State.DidPausePlaying, AdEvent.Type.State.DidFinishPlaying,
                AdEvent.Type.State.AdUpdated, AdEvent.Type.State.DidSkip
            )

            // The listed states and NotUsed are forwarded. AllAdsCompleted, FirstAdWillInitialize,
            // PlaybackError and any state not listed are dropped, and a detector that is not a
            // BaseDetector receives nothing.
            if (states.contains(newState) || newState == AdEvent.Type.State.NotUsed) {
                (detector as? BaseDetector)?.adBaseManagerStateChanged(newState, playHeadForSpeechDetector)
            } else if (newState == AdEvent.Type.State.AllAdsCompleted || newState == AdEvent.Type.State.FirstAdWillInitialize || newState == AdEvent.Type.State.PlaybackError){
                // Nothing to do for these states
            }
        }
    }

    /**
     * Every log method below follows the same pattern. It starts an ordered map with the default
     * analytics params, adds ids, and sends the event with source "IADS" and the lifecycle custom
     * data; if AdSDK.analytics is null, nothing is sent.
     */
    internal fun logActionDidFinish(action: Action) {
        val params = LinkedHashMap<String, Any>()
        params.putAll(defaultAnalyticsParams(adBaseManagerForModules, adData, null))
        action?.actionTypeData?.id?.value?.let { params["action"] = it }

        val analyticsEvent = AnalyticsEvent(
            "interactive-manager-detector-action-finished",
            "IADS",
            AnalyticsCollector.Level.INFO,
            params,
            adBaseManagerForModules.analyticsLifecycle?.customData?.params?.toMap()
        )
        AdSDK.analytics?.log(analyticsEvent)
    }

    /**
     * Adds the action id, when present, and the tracking key's rawValue as "event".
     */
    internal fun logActionTrackEvent(action: Action, interactiveTrackingKey: EventType) {
        val params = LinkedHashMap<String, Any>()
        params.putAll(defaultAnalyticsParams(adBaseManagerForModules, adData, null))
        action?.actionTypeData?.id?.value?.let { params["action"] = it }
        params["event"] = interactiveTrackingKey.rawValue

        val analyticsEvent = AnalyticsEvent(
            "interactive-manager-detector-action-event-fire",
            "IADS",
            AnalyticsCollector.Level.INFO,
            params,
            adBaseManagerForModules.analyticsLifecycle?.customData?.params?.toMap()
        )
        AdSDK.analytics?.log(analyticsEvent)
    }

    /**
     * The "action" parameter is left out when actionIndex has no entry in actions, so detections
     * for unmapped indexes still log with the detector id.
     */
    internal fun logDidDetect(actionIndex: Int) {
        val params = LinkedHashMap<String, Any>()
        params.putAll(defaultAnalyticsParams(adBaseManagerForModules, adData, null))
        params["detector"] = getDetectorId(detector)
        actions[actionIndex]?.actionTypeData?.id?.value?.let { params["action"] = it }

        val analyticsEvent = AnalyticsEvent(
            "interactive-manager-detector-detected",
            "IADS",
            AnalyticsCollector.Level.INFO,
            params,
            adBaseManagerForModules.analyticsLifecycle?.customData?.params?.toMap()
        )
        AdSDK.analytics?.log(analyticsEvent)
        AdLogger.log(LogType.d, "Interactive", "$detector - didDetect")
    }

    /**
     * Unlike the other log methods, this one copies the custom data into its own map so that
     * speech results can be added under "meta".
     */
    internal fun logDetectionTrackingEventsFired(
        trackingKey: EventType,
        params: Map<String, String>? = null,
        channel: Int? = null
    ) {
        val eventParams = LinkedHashMap<String, Any>()
        eventParams.putAll(defaultAnalyticsParams(adBaseManagerForModules, adData, null))
        eventParams["detector"] = getDetectorId(detector)
        eventParams["event"] = trackingKey.rawValue

        val customData = LinkedHashMap<String, Any>()
        adBaseManagerForModules.analyticsLifecycle?.customData?.params?.toMap()?.let {
            customData.putAll(it)
        }

        // Only speech detectors get intent and transcription; for any other detector the custom
        // data is sent as copied.
        if (detector is SpeechDetector) {
            val transcription = params?.get("aw_0_awz.triggerKeyword")
            // The intent starts from the action on the channel: a SkipAction gives "negative",
            // while a null channel or a missing entry gives "positive".
            var intent = if (actions[channel] is SkipAction) "negative" else "positive"
            // DETECTED keeps that value; for example, channel 1 mapped to a SkipAction gives
            // "negative". NOT_DETECTED and NO_SPEECH become "silence", and any other key becomes
            // "error".
            when (trackingKey) {
                EventType.DETECTED -> {
                }
                EventType.NOT_DETECTED, EventType.NO_SPEECH -> {
                    intent = "silence"
                }
                else -> {
                    intent = "error"
                }
            }

            // A fresh meta map is created only when the key is absent. An existing meta that is
            // not a mutable map makes the safe cast below yield null, so no intent is written.
            if (!customData.containsKey("meta")) {
                customData["meta"] = LinkedHashMap<String, Any>()
            }

            // Transcription is taken from the "aw_0_awz.triggerKeyword" param and added only when
            // present; the intent is always written when meta is a mutable map.
            try {
                (customData["meta"] as? MutableMap<String, Any>)?.let { meta ->
                    meta["intent"] = intent
                    if (transcription != null) {
                        meta["transcription"] = transcription
                    }
                }
            } catch (e: Exception) {
                // A failure while writing into meta is only logged; the analytics event is still
                // sent.
                AdLogger.log(
                    LogType.e,
                    "Interactive",
                    "'meta' field in analyticsLifecycle.customData is not of Map<String, String> type $e "
                )
            }
        }

        // Uses the copied custom data, so speech meta goes out with this event only.
        val analyticsEvent = AnalyticsEvent(
            "interactive-manager-detector-event-fire",
            "IADS",
            AnalyticsCollector.Level.INFO,
            eventParams,
            customData
        )
        AdSDK.analytics?.log(analyticsEvent)
    }

    /**
     * Logged at ERROR level under the fixed DETECTION_FAILED_ERROR code.
     */
    internal fun logDidFail(error: Error) {
        val params = LinkedHashMap<String, Any>()
        params.putAll(defaultAnalyticsParams(adBaseManagerForModules, adData, null))
        params["detector"] = getDetectorId(detector)
        params["error"] = SDKError.SDKErrorCode.DETECTION_FAILED_ERROR.rawValue.toString()
        // The message is cut to at most 200 characters and left out when the error has no
        // localized message.
        error.localizedMessage?.take(200)?.let { params["errorMessage"] = it }

        val analyticsEvent = AnalyticsEvent(
            "interactive-manager-detector-error",
            "IADS",
            AnalyticsCollector.Level.ERROR,
            params,
            adBaseManagerForModules.analyticsLifecycle?.customData?.params?.toMap()
        )
        AdSDK.analytics?.log(analyticsEvent)
    }

    /**
     * Sent after the listener has been told in didFinish.
     */
    internal fun logDidFinish() {
        val params = LinkedHashMap<String, Any>()
        params.putAll(defaultAnalyticsParams(adBaseManagerForModules, adData, null))
        params["detector"] = getDetectorId(detector)

        val analyticsEvent = AnalyticsEvent(
            "interactive-manager-detector-finished",
            "IADS",
            AnalyticsCollector.Level.INFO,
            params,
            adBaseManagerForModules.analyticsLifecycle?.customData?.params?.toMap()
        )
        AdSDK.analytics?.log(analyticsEvent)
    }

    /**
     * Sent after trySkipAd, so a skip caused by a missed detection comes before this log.
     */
    internal fun logDidNotDetect() {
        val params = LinkedHashMap<String, Any>()
        params.putAll(defaultAnalyticsParams(adBaseManagerForModules, adData, null))
        params["detector"] = getDetectorId(detector)

        val analyticsEvent = AnalyticsEvent(
            "interactive-manager-detector-not-detected",
            "IADS",
            AnalyticsCollector.Level.INFO,
            params,
            adBaseManagerForModules.analyticsLifecycle?.customData?.params?.toMap()
        )
        AdSDK.analytics?.log(analyticsEvent)
        AdLogger.log(LogType.d, "Interactive", "$detector - didNotDetect")
    }

    internal fun logDidPause() {
        val params = LinkedHashMap<String, Any>()
        params.putAll(defaultAnalyticsParams(adBaseManagerForModules, adData, null))
        params["detector"] = getDetectorId(detector)

        val analyticsEvent = AnalyticsEvent(
            "interactive-manager-detector-paused",
            "IADS",
            AnalyticsCollector.Level.INFO,
            params,
            adBaseManagerForModules.analyticsLifecycle?.customData?.params?.toMap()
        )
        AdSDK.analytics?.log(analyticsEvent)
    }

    internal fun logDidResume() {
        val params = LinkedHashMap<String, Any>()
        params.putAll(defaultAnalyticsParams(adBaseManagerForModules, adData, null))
        params["detector"] = getDetectorId(detector)

        val analyticsEvent = AnalyticsEvent(
            "interactive-manager-detector-resumed",
            "IADS",
            AnalyticsCollector.Level.INFO,
            params,
            adBaseManagerForModules.analyticsLifecycle?.customData?.params?.toMap()
        )
        AdSDK.analytics?.log(analyticsEvent)
    }

    /**
     * Besides the analytics event, this and the stop, detect and no-detect logs also write a debug
     * line tagged "Interactive".
     */
    internal fun logDidStart() {
        val params = LinkedHashMap<String, Any>()
        params.putAll(defaultAnalyticsParams(adBaseManagerForModules, adData, null))
        params["detector"] = getDetectorId(detector)

        val analyticsEvent = AnalyticsEvent(
            "interactive-manager-detector-started",
            "IADS",
            AnalyticsCollector.Level.INFO,
            params,
            adBaseManagerForModules.analyticsLifecycle?.customData?.params?.toMap()
        )
        AdSDK.analytics?.log(analyticsEvent)
        AdLogger.log(LogType.d, "Interactive", "$detector - didStart")
    }

    /**
     * Same pattern as logDidStart, with the stopped event name.
     */
    internal fun logDidStop() {
        val params = LinkedHashMap<String, Any>()
        params.putAll(defaultAnalyticsParams(adBaseManagerForModules, adData, null))
        params["detector"] = getDetectorId(detector)

        val analyticsEvent = AnalyticsEvent(
            "interactive-manager-detector-stopped",
            "IADS",
            AnalyticsCollector.Level.INFO,
            params,
            adBaseManagerForModules.analyticsLifecycle?.customData?.params?.toMap()
        )
        AdSDK.analytics?.log(analyticsEvent)
        AdLogger.log(LogType.d, "Interactive", "$detector - didStop")
    }

    /**
     * Replaces the generated data class text but keeps the four constructor values, so the
     * listener and flags never show up in logs that print the detector's handler.
     */
    override fun toString(): String {
        return "Interactive(adBaseManagerForModules=$adBaseManagerForModules, adData=$adData, detector=$detector, actions=$actions)"
    }

}
