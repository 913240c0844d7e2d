/*
 * Wraps a speech recognition algorithm as an ad detector and compares recognised phrases with
 * configured trigger keywords, using results from both the phone's recognizer and a paired watch.
 * Each lifecycle call sends a command on a background coroutine and runs a local action on the
 * main thread. Phone results arrive through the DetectorAlgorithmListener callbacks and watch
 * results through watchMessageListener. Both paths go through matchKeywords or set a per-side
 * outcome that evaluateOutcome combines. The shared hasReported flag stops later results from
 * being reported once one has been reported. The init block derives the listening duration,
 * language and keyword table from the method parameters.
 */
package com.obleno.interactivead.result

import android.speech.SpeechRecognizer
import com.ad.core.AdSDK
import com.ad.core.utils.common.ParcelableUtils
import com.ad.core.utils.common.extension.clampedBetween
import com.ad.core.utils.common.extension.toMillisecondsTimestamp
import com.ad.core.utils.common.extension.toSecondsTimestamp
import com.obleno.common.log.AdLogger
import com.obleno.common.log.LogType
import com.obleno.interactivead.InteractivityManager
import com.obleno.interactivead.data.EventType
import com.obleno.interactivead.detection.BaseDetector
import com.obleno.interactivead.detection.DetectorAlgorithm
import com.obleno.interactivead.helper.messages.WearableMessageSpeechFromWatch
import com.obleno.interactivead.internal.model.DetectorParams
import com.obleno.interactivead.internal.model.MethodTypeData
import com.obleno.interactivead.internal.model.SpeechParams
import com.obleno.interactivead.listeners.DetectorAlgorithmListener
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.Wearable
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class SpeechDetector(
    override val methodTypeData: MethodTypeData
) : BaseDetector(), DetectorAlgorithmListener {

    /**
     * Built in init with this detector as its weak listener, so its results come back through
     * onDetected, onError and the lifecycle callbacks below.
     */
    internal val speechAlgorithm: com.obleno.interactivead.speech.SpeechDetector
    /**
     * Set by the first detection, not-detected or timeout report; matchKeywords and the notify
     * methods return early once it is true.
     */
    internal var hasReported = false
    /**
     * Non-null only when variableListening is true; otherwise the algorithm gets null.
     */
    internal val silenceDurationToStop: Long?
    internal var duration: Long
    internal val language: String
    /**
     * Starts as NOT_FINISHED. evaluateOutcome acts only on NEGATIVE_OUTCOME and NO_SPEECH, so an
     * unfinished side holds back the combined report while a watch is connected.
     */
    internal var hasDetectedAnythingOnPhone = DetectionOutcome.NOT_FINISHED
    internal val variableListeningTime: Boolean
    internal var hasDetectedAnythingOnWear = DetectionOutcome.NOT_FINISHED
    internal val detectorName = "SpeechDetector"
    /**
     * Registered in start and removed in onCleanup; decodes the parcel and ignores messages meant
     * for a different detectorName.
     */
    internal var watchMessageListener = MessageClient.OnMessageReceivedListener { messageEvent ->
        run {
            val data = messageEvent.data
            val messageFromWatch = ParcelableUtils.unmarshall(
                data, WearableMessageSpeechFromWatch.CREATOR
            ) as WearableMessageSpeechFromWatch
            if (messageFromWatch.detectorName == detectorName) {
                when (messageEvent.path) {
                    "/did-detect" -> {
                        // Watch speech goes through the same matching with onPhone false, and the
                        // extra pair marks the tracking event as coming from the watch.
                        matchKeywords(
                            messageFromWatch.speechStringList,
                            false,
                            "aw_0_awz.wsdk" to "1"
                        )
                    }
                    "/on-error" -> {
                        val errors = listOf(
                            SpeechRecognizer.ERROR_SPEECH_TIMEOUT,
                            SpeechRecognizer.ERROR_NO_MATCH
                        )

                        // errorMessage is compared as a recognizer error code; the !! throws if
                        // the watch sent none.
                        if (errors.contains(messageFromWatch.errorMessage!!)) {
                            hasDetectedAnythingOnWear = DetectionOutcome.NO_SPEECH
                            evaluateOutcome()
                        } else {
                            hasDetectedAnythingOnWear = DetectionOutcome.ERROR
                            notifyError(
                                messageFromWatch.errorMessage!!, "aw_0_awz.wsdk" to "1"
                            )
                        }
                    }
                }
            }

        }
    }
    /**
     * Used in init only when the params are not SpeechParams, to give the extra listening time.
     */
    override var defaultExtendableTime = 0.0
    override var initialInactivityTime: Double? = null
    /**
     * Maps action id to keywords; a match reports its key to didDetect as the action id.
     */
    private val triggerKeywords = mutableMapOf<Int, List<String>>()

    /**
     * The watch listener is registered before any command is sent, so early watch replies can be
     * received; nothing is registered if there is no application context.
     */
    override fun start() {
        AdSDK.applicationContext?.let {
            Wearable.getMessageClient(it)
                .addListener(watchMessageListener)
        }
        // The watch command and the local action run in separate coroutines, so neither waits for
        // the other.
        GlobalScope.launch {
            SendStartDetectorCommand(this@SpeechDetector)()
        }
        CoroutineScope(Dispatchers.Main).launch {
            StartDetectorAction(this@SpeechDetector)()
        }
    }

    override fun pause() {
        GlobalScope.launch {
            SendPauseDetectorCommand(this@SpeechDetector)()
        }
        CoroutineScope(Dispatchers.Main).launch {
            PauseDetectorAction(this@SpeechDetector)()
        }
    }

    override fun resume() {
        GlobalScope.launch {
            SendResumeDetectorCommand(this@SpeechDetector)()
        }
        CoroutineScope(Dispatchers.Main).launch {
            ResumeDetectorAction(this@SpeechDetector)()
        }
    }

    override fun stop() {
        GlobalScope.launch {
            SendStopDetectorCommand(this@SpeechDetector)()
        }
        CoroutineScope(Dispatchers.Main).launch {
            StopDetectorAction(this@SpeechDetector)()
        }
    }

    /**
     * Unregisters the watch listener before the base cleanup, so late watch messages no longer
     * reach this detector.
     */
    override fun onCleanup(detectorAlgorithm: DetectorAlgorithm) {
        AdSDK.applicationContext?.let {
            Wearable.getMessageClient(it)
                .removeListener(watchMessageListener)
        }
        cleanUp()
    }

    override fun onPause(detectorAlgorithm: DetectorAlgorithm) {
        listener?.get()?.didPause(this)
    }

    override fun onResume(detectorAlgorithm: DetectorAlgorithm) {
        listener?.get()?.didResume(this)
    }

    override fun onStart(detectorAlgorithm: DetectorAlgorithm) {
        listener?.get()?.didStart(this)
    }

    override fun onStop(detectorAlgorithm: DetectorAlgorithm) {
        listener?.get()?.didStop(this)
    }

    // Combines the phone and watch outcomes; reports once when neither side matched a keyword
    fun evaluateOutcome() {
        // With at least one connected wearable, both sides must settle. Phone NEGATIVE_OUTCOME
        // with watch NOT_FINISHED reports nothing; when the watch later reports NEGATIVE_OUTCOME,
        // notifyNotDetected(null) fires.
        if (connectedWearables?.size ?: 0 > 0) {
            if (hasDetectedAnythingOnPhone == DetectionOutcome.NEGATIVE_OUTCOME &&
                hasDetectedAnythingOnWear == DetectionOutcome.NEGATIVE_OUTCOME
            ) {
                notifyNotDetected(null)
            }

            if (hasDetectedAnythingOnPhone == DetectionOutcome.NEGATIVE_OUTCOME &&
                hasDetectedAnythingOnWear == DetectionOutcome.NO_SPEECH
            ) {
                notifyNotDetected(null)
            }

            // Only the watch heard speech, so the not-detected event carries the watch attribute
            // pair.
            if (hasDetectedAnythingOnPhone == DetectionOutcome.NO_SPEECH &&
                hasDetectedAnythingOnWear == DetectionOutcome.NEGATIVE_OUTCOME
            ) {
                notifyNotDetected(
                    "aw_0_awz.wsdk" to "1"
                )
            }

            if (hasDetectedAnythingOnPhone == DetectionOutcome.NO_SPEECH &&
                hasDetectedAnythingOnWear == DetectionOutcome.NO_SPEECH
            ) {
                // Two timeout errors are sent, one for the phone and one with the watch pair.
                // hasReported is set only after both because notifyError checks the flag but does
                // not set it.
                if (!hasReported) {
                    notifyError(
                        SpeechRecognizer.ERROR_SPEECH_TIMEOUT, null
                    )
                    notifyError(
                        SpeechRecognizer.ERROR_SPEECH_TIMEOUT, "aw_0_awz.wsdk" to "1"
                    )
                    hasReported = true
                }
            }
        } else {
            // Without wearables, the phone outcome alone decides.
            if (hasDetectedAnythingOnPhone == DetectionOutcome.NEGATIVE_OUTCOME) {
                notifyNotDetected(null)
            }
            if (hasDetectedAnythingOnPhone == DetectionOutcome.NO_SPEECH) {
                if (!hasReported) {
                    notifyError(
                        SpeechRecognizer.ERROR_SPEECH_TIMEOUT, null
                    )
                    hasReported = true
                }
            }
        }
    }

    /**
     * Only the first report goes through. customAttr stays null unless a watch pair is given.
     */
    private fun notifyNotDetected(messageFromWatchPair: Pair<String, String?>?) {
        if (hasReported) {
            return
        }
        hasReported = true
        listener?.get()?.didNotDetect(this)
        val customAttr = if (messageFromWatchPair == null) null else mutableMapOf(messageFromWatchPair)
        listener?.get()?.let {
            it.detectionTrackingEvents(
                this, EventType.NOT_DETECTED, customAttr
            )
        }
        resetState()
    }

    /**
     * Checks each recognised phrase against every keyword of every action with a case-insensitive
     * substring test. For example, the phrase "Yes please" matches the keyword "yes". The first
     * hit records a positive outcome for its side and reports the detection.
     */
    private fun matchKeywords(
        speechList: List<String>?,
        onPhone: Boolean,
        messageFromWatchPair: Pair<String, String>?
    ) {
        AdLogger.log(
            LogType.d,
            "SpeechDetector",
            "keywords ${triggerKeywords}"
        )
        speechList?.forEach { speechKeyword ->
            triggerKeywords.forEach { keywordMatcher ->
                keywordMatcher.value.forEach { keyword ->
                    if (speechKeyword.contains(
                            keyword,
                            true
                        )
                    ) {
                        if (onPhone) {
                            hasDetectedAnythingOnPhone = DetectionOutcome.POSITIVE_OUTCOME
                        } else {
                            hasDetectedAnythingOnWear = DetectionOutcome.POSITIVE_OUTCOME
                        }

                        val actionId = keywordMatcher.key

                        // The side's outcome is already positive here. Returning leaves
                        // matchKeywords entirely, so evaluateOutcome is not run.
                        if (hasReported) {
                            return
                        }

                        hasReported = true

                        val vibrate =
                            (methodTypeData.params as? SpeechParams)?.vibrate ?: true
                        if (vibrate) {
                            vibrateOnce()
                        }

                        listener?.get()?.didDetect(this, actionId)

                        // The tracking attributes hold the matched keyword, plus the watch pair
                        // when the phrase came from the watch.
                        val attrMap = mutableMapOf(
                            DETECTION_KEYWORD to keyword
                        )

                        messageFromWatchPair?.let {
                            attrMap[it.first] = it.second
                        }

                        listener?.get()?.let {
                            it.detectionTrackingEvents(
                                this, EventType.DETECTED, attrMap, actionId
                            )
                        }
                        resetState()
                        return
                    }
                }
            }
        }
        // When no phrase matched, including a null or empty list, that side is marked negative and
        // the combined outcome is evaluated.
        if (onPhone) {
            hasDetectedAnythingOnPhone = DetectionOutcome.NEGATIVE_OUTCOME
        } else {
            hasDetectedAnythingOnWear = DetectionOutcome.NEGATIVE_OUTCOME
        }
        evaluateOutcome()
    }

    init {
        // silenceStartPosition from SpeechParams comes first, then initialInactivityTimeInMillis
        // from DetectorParams, then null; the value is converted to seconds.
        initialInactivityTime = (methodTypeData.params as? SpeechParams)?.silenceStartPosition?.toSecondsTimestamp()
            ?: when (val initialParams = methodTypeData.params as? DetectorParams) {
                null -> {
                    null
                }
                else -> {
                    initialParams.initialInactivityTimeInMillis.toSecondsTimestamp()
                }
            }

        // Underscores become hyphens, so "en_GB" becomes "en-GB"; "en-US" is used when no language
        // is given.
        language = (methodTypeData.params as? SpeechParams)?.language?.replace("_", "-") ?: "en-US"
        val extDuration: Long = when (val speechParams = methodTypeData.params as? SpeechParams) {
            null -> {
                defaultExtendableTime.toMillisecondsTimestamp()
            }
            else -> {
                // A negative extendable time means listen for the maximum, DURATION_MAX.
                if (speechParams.extendableTimeInMillis < 0) {
                    DURATION_MAX
                } else {
                    speechParams.extendableTimeInMillis
                }
            }
        }
        // Variable listening uses the configured maxMicOpen; otherwise silenceDuration is used, or
        // DURATION_MAX when it is absent.
        val listeningDuration: Long = if ((methodTypeData.params as? SpeechParams)?.variableListening == true) {
            InteractivityManager.configInteractiveAd.maxMicOpen.toMillisecondsTimestamp()
        } else { (methodTypeData.params as? SpeechParams)?.silenceDuration ?: DURATION_MAX }

        variableListeningTime = if ((methodTypeData.params as? SpeechParams)?.variableListening == true) {
            true
        } else false

        if ((methodTypeData.params as? SpeechParams)?.variableListening == true) {
            silenceDurationToStop = (methodTypeData.params as? SpeechParams)?.silenceDuration
            detectDuration = InteractivityManager.configInteractiveAd.maxMicOpen
        } else {
            silenceDurationToStop = null
        }
        // The sum is clamped to between 0 ms and 60 minutes. For example, silenceDuration 5000
        // with extendable time -1 gives 5000 + 3,600,000, which is clamped to 3,600,000.
        duration =
            ((listeningDuration + extDuration)).clampedBetween(DURATION_MIN, DURATION_MAX)

        speechAlgorithm = com.obleno.interactivead.speech.SpeechDetector(
            AdSDK.applicationContext,
            language,
            duration,
            silenceDurationToStop,
            variableListeningTime,
            InteractivityManager.configInteractiveAd.ignoreSilenceDuration
        )
        // A weak reference, so the algorithm does not keep this detector alive.
        speechAlgorithm.listener = WeakReference(this)

        (methodTypeData.params as? SpeechParams)?.let {
            val speechParams = methodTypeData.params as? SpeechParams
            speechParams?.triggerKeyword?.let {
                // The single trigger keyword goes under ACTION_ID 0. multipleKeywords entries are
                // added afterwards, so one with id 0 replaces it.
                triggerKeywords[ACTION_ID] = it
            }

            speechParams?.multipleKeywords?.let {
                for (multipleKeyWordParams in it) {
                    triggerKeywords[multipleKeyWordParams.id] =
                        multipleKeyWordParams.triggerKeyword
                }
            }
        }
    }

    override fun onDetected(detectorAlgorithm: DetectorAlgorithm, speechList: List<String>?) {
        // Phone results are matched with onPhone true and no watch pair.
        matchKeywords(speechList, true, null)
    }

    override fun onError(detectorAlgorithm: DetectorAlgorithm, e: Any) {
        // A non-Int error becomes -1, which notifyError reports as "Unknown error".
        val errorCode = e as? Int ?: -1
        val errors = listOf(
            SpeechRecognizer.ERROR_SPEECH_TIMEOUT,
            SpeechRecognizer.ERROR_NO_MATCH
        )

        // Timeout and no-match mean no speech and wait to be combined with the watch side; any
        // other error is reported at once.
        if (errors.contains(errorCode)) {
            hasDetectedAnythingOnPhone = DetectionOutcome.NO_SPEECH
            evaluateOutcome()
        } else {
            hasDetectedAnythingOnPhone = DetectionOutcome.ERROR
            notifyError(
                errorCode, null
            )
        }
    }

    /**
     * Timeout and no-match map to the NO_SPEECH event and everything else maps to ERROR. didFail
     * receives an Error with a readable message.
     */
    private fun notifyError(errorCode: Int, messageFromWatchPair: Pair<String, String?>?) {
        if (hasReported) {
            return
        }

        var outcome: EventType
        val errors = listOf(
            SpeechRecognizer.ERROR_SPEECH_TIMEOUT,
            SpeechRecognizer.ERROR_NO_MATCH
        )

        if (errors.contains(errorCode)) {
            outcome = EventType.NO_SPEECH
        } else {
            outcome = EventType.ERROR
        }

        val customAttr = messageFromWatchPair?.let { mutableMapOf(it) }
        val msg: String = if (errorCode == -1) {
            "Unknown error"
        } else {
            "SpeechRecognizer error number $errorCode"
        }
        listener?.get()?.let {
            val error = Error(msg)
            it.didFail(this, error)
        }
        listener?.get()?.let {
            it.detectionTrackingEvents(
                this, outcome, customAttr
            )
        }
        resetState()
    }

    companion object {
        const val ACTION_ID = 0
        const val DETECTION_KEYWORD = "aw_0_awz.triggerKeyword"
        const val DURATION_MIN = 0L
        /**
         * 3,600,000 ms, the upper bound for the listening duration and the value used for
         * open-ended settings.
         */
        const val DURATION_MAX = 60L * 60L * 1000L // 60min
    }
}
