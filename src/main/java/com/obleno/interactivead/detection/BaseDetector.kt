/*
 * Translates ad playback state events into start, pause, resume and stop calls on a concrete
 * detector. adBaseManagerStateChanged updates the playing, active, playbackPaused and extending
 * flags and feeds playback timing to an InactivityTimer; updateDetecting then compares those flags
 * with running and detectorPaused and calls the matching abstract hook. No hook is called until
 * the timer reports readyToStart and the asynchronous lookup of connected wearables has completed.
 * After playback ends the detector may keep running for an extendable window, and finish locks it
 * so that later state events are ignored.
 */
package com.obleno.interactivead.detection

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import com.ad.core.AdSDK
import com.ad.core.adBaseManager.AdEvent.Type
import com.ad.core.utils.common.PermissionUtils
import com.ad.core.wear.communication.WatchMessageSender
import com.obleno.interactivead.coupon.DetectionEventHandler
import com.obleno.interactivead.internal.model.DetectorParams
import com.obleno.interactivead.internal.model.MethodTypeData
import com.google.android.gms.wearable.Node
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Each detector needs to inherit from this class.
 *
 * BaseDetector implements all state tracking logic so the detection component can only focus on
 * interacting with the user.
 *
 * The component needs to implement the following functions:
 *    - start
 *    - pause
 *    - resume
 *    - stop
 *
 */
internal abstract class BaseDetector : IDetector {

    abstract override val methodTypeData: MethodTypeData

    @JvmField
    internal var defaultInitialInactivityTime: Double = 0.0
    open var initialInactivityTime: Double? = null
    /**
     * Extension window in seconds, used only when the method params give no
     * extendableTimeInMillis. It is converted by multiplying by 1000, so 2.5 becomes 2500 ms.
     */
    internal abstract var defaultExtendableTime: Double
    /**
     * Passed to startTimeLogic.initLogic each time playback starts.
     */
    internal var detectDuration: Double? = null
    /**
     * Tracks if the detector has finished
     */
    internal var finished = false

    /**
     * Tracks if ad started playing
     */
    var playing = false
    /**
     * True between a start() call and the matching stop() call. It is distinct from playing, which
     * reflects the player.
     */
    var running = false

    /**
     * playbackPaused mirrors the player and is only set while running; detectorPaused records
     * whether pause() was actually called, so pause and resume are each issued once per
     * transition.
     */
    var playbackPaused = false
    var detectorPaused = false

    /**
     * Tracks if the ad is active
     */
    var active = false

    /**
     * Tracks if ad has finished, but detector should still be active for some time
     */
    var extending = false

    /**
     * Held weakly, so the handler may be gone; callers reach it through get() and skip the call
     * when it returns null.
     */
    override var listener: WeakReference<DetectionEventHandler>? = null

    // connected wearables are obtained async and the task may not be finished when trying to start detection
    // this is a common mechanism that allows detector to wait for the info
    internal var connectedWearables: List<Node>? = null
    /**
     * Gates updateDetecting. If no application context exists, nothing here sets it, so
     * updateDetecting never calls any hook.
     */
    internal var hasObtainedConnectedWearables: Boolean = false

    /**
     * Its readyToStart is the first gate in updateDetecting. The state handler feeds it start
     * timestamps and spent time as playback starts, buffers, pauses and resumes.
     */
    internal val startTimeLogic: InactivityTimer = InactivityTimer(this)

    var watchMessageSender: WatchMessageSender? = null

    /**
     * Creates the sender and fetches connected wearables on the main dispatcher. updateDetecting
     * is re-run after the fetch, because any state events before it were held back by the gate.
     */
    constructor() {
        AdSDK.applicationContext?.let {
            watchMessageSender = WatchMessageSender(it)
            GlobalScope.launch(Dispatchers.Main) {
                connectedWearables = watchMessageSender?.getConnectedWearables()
                hasObtainedConnectedWearables = true
                updateDetecting()
            }
        }
    }


    /**
     * Called whenever any of the state flags has changed.
     * Starts / pauses / resumes / stops the detector
     * based on the current state.
     */
    fun updateDetecting() {
        // Order matters. A start is considered first, pause or resume only applies once running,
        // and the stop check comes last. A call with playing=true and running=false therefore
        // registers the detector and starts it.
        if (startTimeLogic.readyToStart && hasObtainedConnectedWearables) {
            if (playing && !running) {
                running = true
                DetectorRegistry.notifyDetectorStart(this)
                start()
            }
            // Pause and resume only apply while the ad is active. During the extension window
            // active is false, so player pauses no longer reach the detector.
            if (active && running) {
                if (playbackPaused && !detectorPaused) {
                    detectorPaused = true
                    pause()
                } else if (!playbackPaused && detectorPaused) {
                    detectorPaused = false
                    resume()
                }
            }
            // Reached through resetState or an Initialized state. A DidFinishPlaying event leaves
            // playing true, so the detector keeps running through the extension window.
            if (!playing && running) {
                running = false
                DetectorRegistry.notifyDetectorFinish(this)
                stop()
            }
        }
    }

    internal fun cleanUp() {
        // Reports this detector as finished to the handler, if it is still referenced.
        listener?.get()?.didFinish(this)
    }

    /**
     * Clearing playing makes the next updateDetecting call stop a running detector and remove it
     * from DetectorRegistry.
     */
    fun resetState() {
        playbackPaused = false
        playing = false
        active = false

        updateDetecting()
    }

    /**
     * Updates internal state whenever ABM changes its state
     */
    internal fun adBaseManagerStateChanged(
        newState: Type.State,
        offset: Double? = null
    ) {
        // ignore all states once the detector has finished
        if (finished) return

        // Branches that return early skip the final updateDetecting. Only Initialized,
        // DidStartPlaying and the active paths of the buffering, ready, pause and resume events
        // fall through to it.
        when (newState) {
            Type.State.Initialized -> {
                playing = false
                playbackPaused = false
                active = false
                extending = false
                updateDetecting()
                startTimeLogic.cleanLogic()
            }
            // Buffering or preparing counts as time spent, as with a pause. Inactive detectors
            // ignore the event.
            Type.State.PreparingForPlay,
            Type.State.WillStartBuffering -> {
                if (active) {
                    startTimeLogic.addSpentTime()
                } else {
                    return
                }
            }
            Type.State.ReadyForPlay,
            Type.State.DidFinishBuffering -> {
                if (active) {
                    startTimeLogic.markStartTimestamp()
                } else {
                    return
                }
            }
            Type.State.DidStartPlaying -> {
                playing = true
                active = true
                startTimeLogic.initLogic(detectDuration)
                startTimeLogic.markStartTimestamp()
            }
            // playbackPaused is cleared only while running, so a detector that has not started yet
            // never takes on a stale pause. checkOffset receives the resume offset, which may be
            // null.
            Type.State.DidResumePlaying -> {
                if (active) {
                    if (running) {
                        playbackPaused = false
                    }
                    startTimeLogic.markStartTimestamp()
                    startTimeLogic.checkOffset(offset)
                } else {
                    return
                }
            }
            Type.State.DidPausePlaying -> {
                if (active) {
                    if (running) {
                        playbackPaused = true
                    }
                    startTimeLogic.addSpentTime()
                } else {
                    return
                }
            }
            // Playback ends, but playing stays true, so a running detector keeps going. For
            // example, params with 3000 ms cause finish after 3 s, while a negative value maps to
            // Long.MAX_VALUE and no timer is posted.
            Type.State.DidFinishPlaying -> {
                startTimeLogic.addSpentTime()
                active = false
                updateDetecting()

                val interactiveParams = methodTypeData.params as? DetectorParams
                val extendableTimeInMillis =  interactiveParams?.extendableTimeInMillis ?: (defaultExtendableTime * 1000).toLong()
                val extendableTime = if (extendableTimeInMillis < 0) Long.MAX_VALUE else extendableTimeInMillis
                extending = true
                if (extendableTime != Long.MAX_VALUE) {
                    Handler(Looper.getMainLooper()).postDelayed({
                       finish()
                    }, extendableTime)
                }
                return
            }
            // When extending is set, finishing is left to the delayed extension task or to an
            // earlier finish call.
            Type.State.Completed -> {
                if (!extending) {
                    active = false
                    finish()
                }
                return
            }
            Type.State.Unknown,
            Type.State.NotUsed,
            Type.State.AdUpdated,
            Type.State.AllAdsCompleted,
            Type.State.DidSkip,
            Type.State.FirstAdWillInitialize,
            Type.State.PlaybackError -> return
        }

        updateDetecting()
    }

    /**
     * Stops the detector and ignores any further state changes
     */
    internal fun finish() {
        // Setting extending and finished first makes any later Completed event, or any event at
        // all, return without acting.
        extending = true
        finished = true
        resetState()
        startTimeLogic.cleanLogic()
    }

    abstract fun start()
    abstract fun stop()
    abstract fun resume()
    abstract fun pause()

    companion object {

        const val WATCH_TRACKING_DECORATOR_PARAM_KEY = "aw_0_awz.wsdk"
        const val WATCH_TRACKING_DECORATOR_PARAM_VALUE = "1"

        // Vibrates for 500 ms, but only when an application context exists and the VIBRATE
        // permission is granted. On API 26 and above it uses a one-shot effect with alarm-usage
        // audio attributes; older versions use the deprecated duration call.
        fun vibrateOnce() {
            AdSDK.applicationContext?.let {
                val hasPermission = PermissionUtils.checkSelfPermission(
                    it,
                    Manifest.permission.VIBRATE
                )

                if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                    val vibrator =
                        it.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        vibrator?.vibrate(
                           VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE),
                           AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .setUsage(AudioAttributes.USAGE_ALARM)
                                .build()
                       )
                    } else {
                        vibrator?.vibrate(500)
                    }
                }
            }
        }
    }
}
