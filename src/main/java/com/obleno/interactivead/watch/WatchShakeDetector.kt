/*
 * Runs one shake detection on the phone through a local ShakeAlgorithm and on a paired watch
 * through Wearable messages. Both sources feed the same detection and error handling. Each
 * lifecycle call adds or removes the watch message listener, sends the matching path to the watch
 * on a GlobalScope coroutine, and then forwards the call to the local algorithm. Local results
 * arrive through the DetectorAlgorithmListener overrides, and watch results arrive through
 * watchMessageListener. Both end in handleDetection or handleError, which notify the listener,
 * emit a tracking event and reset state.
 */
package com.obleno.interactivead.watch

import com.ad.core.AdSDK
import com.ad.core.utils.common.ParcelableUtils
import com.ad.core.utils.common.extension.toSecondsTimestamp
import com.obleno.interactivead.coupon.DetectionEventHandler
import com.obleno.interactivead.data.EventType
import com.obleno.interactivead.detection.BaseDetector
import com.obleno.interactivead.detection.DetectorAlgorithm
import com.obleno.interactivead.detection.shake.ShakeAlgorithm
import com.obleno.interactivead.detection.shake.ShakeDetectorSettings
import com.obleno.interactivead.helper.messages.WearableMessageShakeFromWatch
import com.obleno.interactivead.helper.messages.WearableMessageShakeToWatch
import com.obleno.interactivead.internal.model.DetectorParams
import com.obleno.interactivead.internal.model.MethodTypeData
import com.obleno.interactivead.internal.model.ShakeParams
import com.obleno.interactivead.listeners.DetectorAlgorithmListener
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.Wearable
import java.lang.ref.WeakReference
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class WatchShakeDetector(
    methodTypeData: MethodTypeData,
    shakeDetectorSettings: ShakeDetectorSettings
) : BaseDetector(), DetectorAlgorithmListener {
    companion object {
        const val ACTION_ID: Int = 0
        const val DETECTION_TIME_OFFSET_IN_MILLIS: String = "shakeTimeOffset"
    }
    override val methodTypeData = methodTypeData

    override var defaultExtendableTime: Double = 10.0
    /**
     * Null when params is not DetectorParams or has no inactivity value; otherwise the millisecond
     * value is converted to seconds.
     */
    override var initialInactivityTime: Double? =
        (methodTypeData.params as? DetectorParams)?.initialInactivityTimeInMillis?.toSecondsTimestamp()
    /**
     * Sent with every message to the watch and compared against each incoming message, so replies
     * for another detector name are ignored.
     */
    private val detectorName = "ShakeDetector"

    private val shakeAlgorithm =
        ShakeAlgorithm(shakeDetectorSettings, AdSDK.applicationContext)
            .apply {
                // Registers this detector as the algorithm's callback target, so local events
                // reach the overrides below.
                listener = WeakReference(this@WatchShakeDetector)
            }

    override fun onDetected(detectorAlgorithm: DetectorAlgorithm, matchInfo: List<String>?) {
        // Local detections pass no query parameter, so their tracking events carry only the time
        // offset.
        handleDetection(null)
    }

    override fun onError(detectorAlgorithm: DetectorAlgorithm, e: Any) {
        (e as? String)?.let {
            handleError(it, null)
        }
    }

    override fun onStart(detectorAlgorithm: DetectorAlgorithm) {
        (listener?.get() as DetectionEventHandler?)?.didStart(this)
    }

    override fun onStop(detectorAlgorithm: DetectorAlgorithm) {
        (listener?.get() as DetectionEventHandler?)?.didStop(this)
    }

    override fun onPause(detectorAlgorithm: DetectorAlgorithm) {
        (listener?.get() as DetectionEventHandler?)?.didPause(this)
    }

    override fun onResume(detectorAlgorithm: DetectorAlgorithm) {
        (listener?.get() as DetectionEventHandler?)?.didResume(this)
    }

    override fun onCleanup(detectorAlgorithm: DetectorAlgorithm) {
        // When applicationContext is null, the listener removal is skipped but cleanUp still runs.
        AdSDK.applicationContext?.let { context ->
            Wearable.getMessageClient(context).removeListener(watchMessageListener)
        }
        cleanUp()
    }

    override fun start() {
        AdSDK.applicationContext?.let { context ->
            Wearable.getMessageClient(context).addListener(watchMessageListener)
        }
        // The send runs asynchronously, so it can complete after shakeAlgorithm.start() returns;
        // nothing is sent when watchMessageSender is null.
        GlobalScope.launch {
            watchMessageSender?.sendMessage("/start-detector", null,
                WearableMessageShakeToWatch(detectorName))
        }
        shakeAlgorithm.start()
    }

    override fun pause() {
        // Removing the listener means watch messages that arrive while paused are not handled.
        AdSDK.applicationContext?.let { context ->
            Wearable.getMessageClient(context).removeListener(watchMessageListener)
        }
        GlobalScope.launch {
            watchMessageSender?.sendMessage("/pause-detector", null,
                WearableMessageShakeToWatch(detectorName))
        }
        shakeAlgorithm.pause()
    }

    override fun resume() {
        AdSDK.applicationContext?.let { context ->
            Wearable.getMessageClient(context).addListener(watchMessageListener)
        }
        GlobalScope.launch {
            watchMessageSender?.sendMessage("/resume-detector", null,
                WearableMessageShakeToWatch(detectorName))
        }
        shakeAlgorithm.resume()
    }

    override fun stop() {
        AdSDK.applicationContext?.let { context ->
            Wearable.getMessageClient(context).removeListener(watchMessageListener)
        }
        GlobalScope.launch {
            watchMessageSender?.sendMessage("/stop-detector", null,
                WearableMessageShakeToWatch(detectorName))
        }
        shakeAlgorithm.stop()
    }

    // Handles detection results and errors reported by the watch for this detector
    internal var watchMessageListener: MessageClient.OnMessageReceivedListener =
        MessageClient.OnMessageReceivedListener { messageEvent ->
            val watchMessage = ParcelableUtils
                .unmarshall(messageEvent.data, WearableMessageShakeFromWatch.CREATOR) as WearableMessageShakeFromWatch
            // Messages whose detectorName does not match are dropped.
            if (watchMessage.detectorName == detectorName) {
                // Paths other than these two are ignored.
                when (messageEvent.path) {
                    "/did-detect" -> handleDetection(Pair("aw_0_awz.wsdk", "1"))
                    "/on-error" -> handleError(watchMessage.errorMessage ?: "Unknown Error",
                        Pair("aw_0_awz.wsdk", "1"))
                }
            }
        }

    private fun handleDetection(queryParameter: Pair<String, String>?) {
        // Vibrates unless vibrate is explicitly false, including when params is not ShakeParams or
        // vibrate is null.
        if ((methodTypeData.params as? ShakeParams)?.vibrate != false)
            vibrateOnce()

        (listener?.get() as DetectionEventHandler?)?.didDetect(this, ACTION_ID)

        // The value of elapsedTime is multiplied by 1000; an elapsedTime of 2.5 gives 2500, sent
        // as "2500".
        val detectionTimeOffset = (startTimeLogic.elapsedTime * 1000).toLong()
        val eventParameters = mutableMapOf(
            DETECTION_TIME_OFFSET_IN_MILLIS to detectionTimeOffset.toString()
        )
        // Only watch detections add the marker pair beside the offset.
        queryParameter?.let {
            eventParameters[queryParameter.first] = queryParameter.second
        }

        listener?.get()?.detectionTrackingEvents(
            this,
            EventType.DETECTED,
            eventParameters
        )

        // stop() also tells the watch to stop and removes the listener, so a single detection ends
        // the session before state is reset.
        stop()
        resetState()
    }

    private fun handleError(error: String, queryParameter: Pair<String, String>?) {
        // Null for local errors; watch errors carry only the marker pair, with no time offset.
        val eventParameters = queryParameter?.let { mutableMapOf(it) }
        (listener?.get() as DetectionEventHandler?)?.didFail(this, Error(error))

        listener?.get()?.detectionTrackingEvents(
            this,
            EventType.ERROR,
            eventParameters
        )

        // Unlike handleDetection, an error resets state without calling stop().
        resetState()
    }
}
