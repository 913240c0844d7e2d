package com.obleno.interactivead.taptap

import android.content.Context
import com.ad.core.AdSDK
import com.ad.core.utils.common.ParcelableUtils
import com.ad.core.utils.common.extension.toSecondsTimestamp
import com.obleno.interactivead.data.EventType
import com.obleno.interactivead.detection.DetectorAlgorithm
import com.obleno.interactivead.detection.taptap.TapTapAlgorithm
import com.obleno.interactivead.detection.BaseDetector
import com.obleno.interactivead.helper.messages.WearableMessageTapTapFromWatch
import com.obleno.interactivead.helper.messages.WearableMessageTapTapToWatch
import com.obleno.interactivead.internal.model.DetectorParams
import com.obleno.interactivead.internal.model.MethodTypeData
import com.obleno.interactivead.internal.model.TapTapParams
import com.obleno.interactivead.listeners.DetectorAlgorithmListener
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Wearable
import java.lang.ref.WeakReference
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Uses the implementation of [BaseDetector].
 *
 * A simple detector to check if the user has tapped twice on a device.
 *
 * I.e., the user has double-tapped the device or a paired wearable,
 * which reports its detections back through wearable messages.
 *
 * @property methodTypeData the configuration for the detector.
 */
internal class TapTapDetector(override val methodTypeData: MethodTypeData) : BaseDetector(), DetectorAlgorithmListener {
    /**
     * Runs the detection of double-taps.
     */
    private val tapTapAlgorithm = TapTapAlgorithm(AdSDK.applicationContext)

    /**
     * The name of the detector, sent to the watch and used to match the messages coming back from it.
     */
    private val detectorName = "TapTapDetector"

    //region Default properties

    /**
     * The initial inactivity time.
     *
     * In seconds.
     *
     * The default value is taken from `params.initialInactivityTimeInMillis` of the
     * [methodTypeData] given to the constructor of the detector, or `null` when those params
     * are not [DetectorParams].
     */
    override var initialInactivityTime: Double? = (methodTypeData.params as? DetectorParams)?.initialInactivityTimeInMillis?.toSecondsTimestamp()

    /**
     * The default extendable time.
     *
     * In seconds.
     *
     * `10` by default.
     */
    override var defaultExtendableTime: Double = 10.0

    //endregion

    init {
        // Register as the algorithm's listener through a weak reference
        tapTapAlgorithm.listener = WeakReference(this)
    }

    //region API

    /**
     * Starts the detector.
     *
     * This starts detection using the algorithm.
     */
    override fun start() {
        // The watch listener is added before the start message is sent, so a reply from the watch
        // is not lost. With no application context, watch detections are never received.
        AdSDK.applicationContext?.let { context: Context ->
            Wearable.getMessageClient(context).addListener(watchMessageListener)
        }

        // The send runs in a coroutine, so start returns without waiting for the watch. It may
        // finish before or after the algorithm starts, and nothing is sent when watchMessageSender
        // is null.
        GlobalScope.launch {
            watchMessageSender?.sendMessage(
                path = "/start-detector",
                nodeId = null,
                message = WearableMessageTapTapToWatch(detectorName)
            )
        }

        tapTapAlgorithm.start()
    }

    /**
     * Stops the detector.
     *
     * This stops detection using the algorithm.
     */
    override fun stop() {
        // Unregistering first means a watch detection that arrives after stop is not acted on.
        AdSDK.applicationContext?.let { context: Context ->
            Wearable.getMessageClient(context).removeListener(watchMessageListener)
        }

        GlobalScope.launch {
            watchMessageSender?.sendMessage(
                path = "/stop-detector",
                nodeId = null,
                message = WearableMessageTapTapToWatch(detectorName)
            )
        }

        // A detection calls stop through notifyDetected, so the watch is also told to stop.
        tapTapAlgorithm.stop()
    }

    /**
     * Pauses the detector.
     *
     * This pauses detection using the algorithm.
     */
    override fun pause() {
        // The listener is removed while paused, so watch detections during a pause are dropped
        // until resume adds it back.
        AdSDK.applicationContext?.let { context: Context ->
            Wearable.getMessageClient(context).removeListener(watchMessageListener)
        }

        GlobalScope.launch {
            watchMessageSender?.sendMessage(
                path = "/pause-detector",
                nodeId = null,
                message = WearableMessageTapTapToWatch(detectorName)
            )
        }

        tapTapAlgorithm.pause()
    }

    /**
     * Resumes a paused detector.
     *
     * This resumes detection using the algorithm.
     */
    override fun resume() {
        // The listener is added again before the watch is told to resume, matching the order in
        // start.
        AdSDK.applicationContext?.let { context: Context ->
            Wearable.getMessageClient(context).addListener(watchMessageListener)
        }

        GlobalScope.launch {
            watchMessageSender?.sendMessage(
                path = "/resume-detector",
                nodeId = null,
                message = WearableMessageTapTapToWatch(detectorName)
            )
        }

        tapTapAlgorithm.resume()
    }

    //endregion

    //region DetectorAlgorithmListener

    /**
     * An error occurred during detection.
     *
     * This notifies the listener of the failure and records the [EventType.ERROR] event.
     *
     * @param detectorAlgorithm the [DetectorAlgorithm] in which the error occurred.
     * @param e the [Any] that describes the error that occurred.
     */
    override fun onError(detectorAlgorithm: DetectorAlgorithm, e: Any) {
        // Only String errors are reported to our listener.
        if (e is String) notifyError(e, null)
    }

    /**
     * The detection algorithm was paused.
     *
     * This notifies the listener by calling its `didPause`.
     *
     * @param detectorAlgorithm the [DetectorAlgorithm] that was paused.
     */
    override fun onPause(detectorAlgorithm: DetectorAlgorithm) {
        // The listener is held weakly. Once it has been collected, these callbacks notify nobody.
        listener?.get()?.didPause(this)
    }

    /**
     * The detection algorithm was resumed (after having been paused).
     *
     * This notifies the listener by calling its `didResume`.
     *
     * @param detectorAlgorithm the [DetectorAlgorithm] that was resumed.
     */
    override fun onResume(detectorAlgorithm: DetectorAlgorithm) {
        listener?.get()?.didResume(this)
    }

    /**
     * Dispatched when detection starts.
     *
     * This notifies the listener by calling its `didStart`.
     *
     * @param detectorAlgorithm the [DetectorAlgorithm] that was started.
     */
    override fun onStart(detectorAlgorithm: DetectorAlgorithm) {
        listener?.get()?.didStart(this)
    }

    /**
     * The detection algorithm was stopped.
     *
     * This notifies the listener by calling its `didStop`.
     *
     * @param detectorAlgorithm the [DetectorAlgorithm] that was stopped.
     */
    override fun onStop(detectorAlgorithm: DetectorAlgorithm) {
        listener?.get()?.didStop(this)
    }

    /**
     * The cleanup for the detector takes place.
     *
     * @param detectorAlgorithm the [DetectorAlgorithm] to clean up.
     */
    override fun onCleanup(detectorAlgorithm: DetectorAlgorithm) {
        // The watch listener is removed here as well, so a cleanup that is not preceded by stop
        // still unregisters it.
        AdSDK.applicationContext?.let { context: Context ->
            Wearable.getMessageClient(context).removeListener(watchMessageListener)
        }

        cleanUp()
    }

    /**
     * We have detected a double-tap (i.e., successful detection).
     *
     * This triggers all of the actions that occur as a result of the successful detection.
     * A vibration occurs unless [TapTapParams.vibrate] is `false`.
     * Then the [listener] is notified of the detection by calling its `didDetect` method.
     * Then we record detection tracking events with `detectionTrackingEvents`.
     * Then we [stop] the detector.
     * Then we [resetState] of the detector.
     *
     * @param detectorAlgorithm the [DetectorAlgorithm] (a [TapTapAlgorithm] in this case) that has detected a double-tap.
     * @param list the list of [String] (unused here).
     */
    override fun onDetected(detectorAlgorithm: DetectorAlgorithm, list: List<String>?) {
        // We have detected double tap
        notifyDetected(null)
    }

    /**
     *  Notify others that we have detected a double-tap.
     *  Before notifying, the device vibrates unless the params turn it off.
     *  This method is called by [onDetected] (for [TapTapAlgorithm] detections cases)
     *  and by [handleWatchMessage] (for watch detection cases).
     */
    private fun notifyDetected (methodTypeWrittenToDefaults: Pair<String, String>?) {
        // Vibration is skipped only when the params are TapTapParams with vibrate set to false.
        // Other param types and a null value still vibrate.
        if ((methodTypeData.params as? TapTapParams)?.vibrate != false) {
            // Vibrate the device to let user know that double tap was recognized.
            vibrateOnce()
        }

        // Notify our listener that detection has occurred. Always on detection so "0".
        listener?.get()?.didDetect(this as BaseDetector, ACTION_ID)

        // An optional time offset and any optional event regionData to add to detection tracking
        val offset = (startTimeLogic.elapsedTime * 1000).toLong()
        // The offset is elapsed seconds in whole milliseconds, cut down rather than rounded. For
        // example, 2.5 s gives "2500" and 1.2349 s gives "1234".
        val regionData = mutableMapOf(Pair(DETECTION_TIME_OFFSET_IN_MILLIS, offset.toString()))
        // The watch pair uses a different key from the offset, so both entries end up in the map.
        if (methodTypeWrittenToDefaults != null) regionData[methodTypeWrittenToDefaults.first] = methodTypeWrittenToDefaults.second

        // Add detection tracking events to the interactive model.
        listener?.get()?.detectionTrackingEvents(this, EventType.DETECTED, regionData)

        // We can now get rid of the detector and set ourselves back to our default state.
        stop()
        // resetState runs after stop, so the detector returns to its default state even though
        // stop has already reached the watch and the algorithm.
        resetState()
    }

    /**
     * Handles the messages coming from a paired watch.
     */
    internal var watchMessageListener: MessageClient.OnMessageReceivedListener = MessageClient.OnMessageReceivedListener { messageEvent: MessageEvent ->
        handleWatchMessage(messageEvent)
    }

    /**
     * Turns the raw message bytes into a WearableMessageTapTapFromWatch before the name and path
     * are checked.
     */
    private fun handleWatchMessage(messageEvent: MessageEvent) {
        // Make sure they are coming from the same detector
        val tapTapMessage: WearableMessageTapTapFromWatch =
            ParcelableUtils.unmarshall(messageEvent.data, WearableMessageTapTapFromWatch.CREATOR)!!

        // Messages from other detectors on the watch are ignored, as are paths other than the two
        // below.
        if (tapTapMessage.detectorName == detectorName) when (messageEvent.path) {
            "/did-detect" -> {
                // A watch detection adds this pair to the tracking data next to the time offset. A
                // detection on the phone passes null, so only the offset is sent.
                notifyDetected(Pair("aw_0_awz.wsdk", "1"))
            }

            "/on-error" -> {
                // The watch may send no error text, so a fixed fallback keeps didFail from getting
                // a null message.
                notifyError(
                    tapTapMessage.errorMessage ?: "Unknown Error",
                    Pair("aw_0_awz.wsdk", "1"))
            }
        }
    }

    /**
     * Notify the [listener] that an error has occurred.
     *
     * This notifies the listener by calling its `didFail` implementation,
     * then notifies it again by calling its `detectionTrackingEvents` with the
     * [EventType.ERROR] event.
     *
     * @param error the String description of the reason for the error.
     */
    private fun notifyError(error: String, methodTypeWrittenToDefaults: Pair<String, String>?) {
        // Optional event regionData to add to error tracking
        val regionData = methodTypeWrittenToDefaults?.let { mutableMapOf(it) }

        // Notify our listener that a failure occurred.
        listener?.get()?.didFail(this, Error(error))

        // Add error tracking events
        listener?.get()?.detectionTrackingEvents(this, EventType.ERROR, regionData)

        // Set ourselves back to our default state.
        resetState()
    }

    //endregion

    companion object {
        /**
         * Key for the detection time offset in the tracking data sent with EventType.DETECTED.
         */
        const val DETECTION_TIME_OFFSET_IN_MILLIS = "tapTapTimeOffset"

        /**
         * Action ID for tap-tap detector is always `0`.
         */
        const val ACTION_ID = 0
    }
}
