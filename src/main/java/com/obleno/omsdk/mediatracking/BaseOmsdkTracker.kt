/*
 * Wraps one OMSDK ad session and forwards playback, interaction and impression callbacks to the ad
 * events and media events objects built from it. Construction creates the session and both event
 * objects. If there is no session, both are null, both failures are logged to analytics, and later
 * forwarding becomes a no-op. Public callbacks launch on a main-dispatcher scope, so their bodies
 * touch the isStarted, isFinished, sentImpression and pendingStates fields from the main thread.
 * startTracking moves the tracker to active and replays interactions queued before it, and
 * shutDown finishes the session, after which interactions are dropped.
 */
package com.obleno.omsdk.mediatracking

import com.ad.core.AdSDK
import com.ad.core.utils.phone.UtilsPhone
import com.obleno.common.SDKError
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.common.log.DefaultLogger
import com.obleno.omsdk.adsession.AdSession
import com.obleno.omsdk.adsession.AdSessionType
import com.obleno.omsdk.adsession.ImpressionType
import com.obleno.omsdk.adsession.VerificationScriptResource
import com.obleno.omsdk.media.InteractionType
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Subclasses implement onStartTracking, and creativeType goes to the session factory and stays
 * readable for them.
 */
internal abstract class BaseOmsdkTracker internal constructor(
    omsdkAdSessionFactory: OmsdkAdSessionFactory,
    omsdkAdEventsFactory: OmsdkAdEventsFactory,
    omsdkMediaEventsFactory: OmsdkMediaEventsFactory,
    verificationScriptResources: List<VerificationScriptResource>,
    omsdkTrackerData: OmsdkTrackerData,
    internal val creativeType : AdSessionType,
    impressionType: ImpressionType
) {
    /**
     * isStarted and isFinished give three phases: not started (both false), active (started and
     * not finished), and finished (isFinished true, whatever isStarted is).
     */
    internal var isStarted = false
    internal var isFinished = false
    /**
     * Guards onImpression so impressionOccurred is called at most once per tracker.
     */
    internal var sentImpression = false

    internal companion object {
        const val TAG = "OmsdkTracker"
    }

    /**
     * Built eagerly at construction, so a null session here leaves adEvents and mediaEvents null
     * as well.
     */
    internal val adSession: AdSession? = omsdkAdSessionFactory.createNative(verificationScriptResources, creativeType, impressionType)
    /**
     * The elvis branch runs both when there is no session and when the factory returns null, so
     * the error is logged once during construction.
     */
    internal val adEvents: OmsdkAdEvents? = adSession?.let { omsdkAdEventsFactory.create(it) } ?: run {
        reportBadAdEvents()
        null
    }

    internal val mediaEvents: OmsdkMediaEvents? = adSession?.let { omsdkMediaEventsFactory.create(it) } ?: run {
        reportBadMediaEvents()
        null
    }

    /**
     * Using the main dispatcher keeps every launched callback body on the main thread, which is
     * why the flags and pendingStates need no locking.
     */
    internal val coroutineScope = CoroutineScope(Dispatchers.Main + CoroutineName(TAG))
    internal val skipDelaySec : Float = omsdkTrackerData.skipDelaySeconds

    // Interactions received before tracking starts, replayed in startTracking()
    internal val pendingStates = ArrayList<Any>()

    private fun reportBadAdEvents() {
        AnalyticsEvent(
            name = "omsdk-bad-adEvents",
            protocolName = "OMSDK",
            level = AnalyticsCollector.Level.ERROR,
            params = mutableMapOf()
        ).let {
            AdSDK.analytics?.log(it)
        }
    }

    private fun reportBadMediaEvents() {
        AnalyticsEvent(
            name = "omsdk-bad-media-events",
            protocolName = "OMSDK",
            level = AnalyticsCollector.Level.ERROR,
            params = mutableMapOf()
        ).let {
            AdSDK.analytics?.log(it)
        }
    }

    abstract fun onStartTracking() : Boolean

    open fun onLifecycleDestroy() { }

    /**
     * Routes by phase: before start the interaction is queued, while active it is sent, and after
     * finish it is only logged. For example, a tracker shut down before startTracking has
     * notStarted false and isSessionActive false, so a late click is dropped rather than queued.
     */
    private fun processInteractionType(interactionType: InteractionType) {
        if (notStarted()) {
            pendingStates.add(interactionType)
        } else if (isSessionActive()) {
            mediaEvents?.let { it.adUserInteraction(interactionType) }
        } else {
            DefaultLogger.d(TAG, "Dropping InteractionType: $interactionType as the ad session is finished")
        }
    }

    /**
     * This stays false once shutDown sets isFinished, even if startTracking never ran.
     */
    internal fun notStarted(): Boolean {
        return !isStarted && !isFinished
    }

    internal fun isSessionActive(): Boolean {
        return isStarted && !isFinished
    }

    /**
     * Logs and starts the session when one exists, then replays queued interactions. If shutDown
     * has already run, the replayed items are dropped.
     */
    internal fun startTracking() {
        DefaultLogger.i(TAG, "startTracking(): Calling OMSDK adSession?.start()")
        adSession?.let {
            AnalyticsEvent(
                name = "omsdk-adSession-start",
                protocolName = "OMSDK",
                level = AnalyticsCollector.Level.INFO,
                params = mapOf()
            ).let { event ->
                AdSDK.analytics?.log(event)
            }
            it.start()
        }
        // This must be set before the replay; otherwise processInteractionType would see
        // notStarted and append each item back into the list being iterated.
        isStarted = true
        pendingStates.forEach { state ->
            if (state is InteractionType) {
                processInteractionType(state)
            } else {
                // A non-interaction entry throws in debuggable builds and is only logged
                // otherwise.
                if (UtilsPhone.isDebuggable())
                    throw IllegalArgumentException("Unknown pending state: [$state]")
                else
                    DefaultLogger.d(TAG, "Unknown pending state: [$state]")
            }
        }
        // Clearing after the replay keeps a second startTracking call from resending the same
        // interactions.
        pendingStates.clear()
    }

    /**
     * This runs synchronously on the caller's thread, while onPlayerVolumeChange routes it through
     * the main scope.
     */
    internal fun handleVolumeChange(newVolume: Float) {
        DefaultLogger.i(TAG, "handleVolumeChange() Calling OMSDK audioEvents.volumeChange(newVolume = [$newVolume])")
        mediaEvents?.volumeChange(newVolume)
    }

    internal fun logAdLoadedError() {
        AnalyticsEvent(
            name = "omsdk-adLoaded-error",
            protocolName = "OMSDK",
            level = AnalyticsCollector.Level.ERROR,
            params = mutableMapOf("error" to SDKError.SDKErrorCode.MISSING_OMID_AD_EVENTS.rawValue.toString())
        ).let { event ->
            AdSDK.analytics?.log(event)
        }
    }

    internal fun logAdLoadedOk() {
        AnalyticsEvent(
            name = "omsdk-adLoaded-ok",
            protocolName = "OMSDK",
            level = AnalyticsCollector.Level.INFO,
            params = mapOf()
        ).let { event ->
            AdSDK.analytics?.log(event)
        }
    }

    internal fun logImpressionError() {
        AnalyticsEvent(
            name = "omsdk-impression-error",
            protocolName = "OMSDK",
            level = AnalyticsCollector.Level.ERROR,
            params = mutableMapOf("error" to SDKError.SDKErrorCode.AD_SESSION_FINISHED_OR_IMPRESSION_ALREADY_SENT.rawValue.toString())
        ).let { event ->
            AdSDK.analytics?.log(event)
        }
    }

    internal fun logImpressionOk() {
        AnalyticsEvent(
            name = "omsdk-impression-ok",
            protocolName = "OMSDK",
            level = AnalyticsCollector.Level.INFO,
            params = mutableMapOf()
        ).let { event ->
            AdSDK.analytics?.log(event)
        }
    }

    private fun logSessionFinish() {
        AnalyticsEvent(
            name = "omsdk-adSession-finish",
            protocolName = "OMSDK",
            level = AnalyticsCollector.Level.INFO,
            params = mapOf()
        ).let { event ->
            AdSDK.analytics?.log(event)
        }
    }

    fun logSessionStartError() {
        AnalyticsEvent(
            name = "omsdk-adSession-start-error",
            protocolName = "OMSDK",
            level = AnalyticsCollector.Level.ERROR,
            params = mutableMapOf("error" to SDKError.SDKErrorCode.MISSING_VIDEO_VIEW_IN_OMID_AD_SESSION_ERROR.rawValue.toString())
        ).let { event ->
            AdSDK.analytics?.log(event)
        }
    }

    /**
     * The phase check happens inside the coroutine, so it sees the flags as they are when the
     * coroutine runs, not when this was called.
     */
    fun onUserInteraction(interactionType: InteractionType) {
        coroutineScope.launch {
            processInteractionType(interactionType)
        }
    }

    fun onPause() {
        coroutineScope.launch {
            mediaEvents?.pause()
        }
    }

    fun onResume() {
        coroutineScope.launch {
            mediaEvents?.resume()
        }
    }

    fun onSkip() {
        coroutineScope.launch {
            mediaEvents?.skipped()
        }
    }

    fun onMidpoint() {
        coroutineScope.launch {
            mediaEvents?.midpoint()
        }
    }

    /**
     * The duration is narrowed from Double to Float for the media start call.
     */
    fun onStart(duration: Double, volume: Float) {
        coroutineScope.launch {
            mediaEvents?.start(duration.toFloat(), volume)
        }
    }
    fun onComplete() {
        coroutineScope.launch {
           mediaEvents?.complete()
        }
    }
    /**
     * An impression is sent only while active and only once. A repeat, a call before
     * startTracking, or a call after shutDown logs impression-error instead. With null adEvents
     * nothing is sent or logged.
     */
    fun onImpression() {
        coroutineScope.launch {
            adEvents?.let {
                if (isSessionActive() && !sentImpression) {
                    it.impressionOccurred()
                    sentImpression = true
                    logImpressionOk()
                } else {
                    logImpressionError()
                }
            }
        }
    }
    /**
     * Builds a LoadedLambda for this tracker with the given values and invokes it at once inside
     * the coroutine.
     */
    fun onLoaded(skipOffset: Double, autoPlay: Boolean) {
        coroutineScope.launch {
            LoadedLambda(this@BaseOmsdkTracker, skipOffset, autoPlay)()
        }
    }

    fun onPlayerVolumeChange(volume: Float) {
        coroutineScope.launch {
            handleVolumeChange(volume)
        }
    }

    fun onThirdQuartile() {
        coroutineScope.launch {
            DefaultLogger.i(TAG, "onThirdQuartile(): Calling OMSDK mediaEvents.thirdQuartile()")
            mediaEvents?.thirdQuartile()
        }
    }

    fun onFirstQuartile() {
        coroutineScope.launch {
            mediaEvents?.firstQuartile()
        }
    }

    /**
     * Builds an ErrorLambda for this tracker with the message and invokes it at once inside the
     * coroutine.
     */
    fun onError(errorMessage: String) {
        coroutineScope.launch {
            ErrorLambda(this@BaseOmsdkTracker, errorMessage)()
        }
    }

    /**
     * Finish analytics and the session finish run only when a session exists, but isFinished is
     * set regardless, so later interactions and impressions are rejected either way.
     */
    fun shutDown() {
        coroutineScope.launch {
            DefaultLogger.d(TAG, "shutdown(): Calling OMSDK adSession.finish()")
            adSession?.let {
                logSessionFinish()
                it.finish()
            }
            isFinished = true
            mediaEvents?.let { it.mediaEvents = null }
        }
    }

}
