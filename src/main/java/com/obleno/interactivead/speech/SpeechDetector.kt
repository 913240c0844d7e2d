/*
 * Drives Android's SpeechRecognizer as a detector, reporting lifecycle events, errors and
 * recognized phrases to a weakly held listener. SpeechRecognitionListener routes recognizer
 * results back through that listener. totalDuration is a remaining-time budget: each pause or stop
 * subtracts the time since startTimestamp, clamped at zero. stop keeps the recognizer alive for
 * SPEECH_PROCESSING_DELAY before destroying it.
 */
package com.obleno.interactivead.speech

import android.Manifest
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import com.ad.core.utils.common.PermissionUtils
import com.obleno.interactivead.detection.DetectorAlgorithm
import com.obleno.interactivead.listeners.DetectorAlgorithmListener
import java.lang.ref.WeakReference

class SpeechDetector(
    private val context: Context?,
    private val language: String,
    internal var totalDuration: Long,
    startTimestamp: Long?,
    isListening: Boolean,
    isPaused: Boolean
) : DetectorAlgorithm {
    override fun pause() {
        recognizer?.stopListening()
        // The beep and flag change happen only when not already paused, so repeated pause or stop
        // calls stay silent.
        if (!isPaused) {
            playBeepSoundIfNeeded()
            this.isPaused = true
            this.isListening = false
        }
        // Listening started at 1000 ms uptime and paused at 4000 ms with 10000 left leaves 7000;
        // an overrun clamps to 0.
        startTimestamp?.also {
            totalDuration -= SystemClock.uptimeMillis() - it
            if (totalDuration < 0) {
                totalDuration = 0
            }
        }
        startTimestamp = null
        listener?.get()?.onPause(this)
    }

    override fun resume() {
        startListening()
        listener?.get()?.onResume(this)
    }

    override fun start() {
        // Pending delayed cleanup from an earlier stop is cancelled first so it cannot destroy the
        // recognizer created here.
        handler.removeCallbacksAndMessages(null)
        cleanup()
        if (context != null) {
            // When recognition is unavailable, recognizer stays null and its later calls do
            // nothing, though onStart is still reported.
            if (SpeechRecognizer.isRecognitionAvailable(context)) {
                recognizer = SpeechRecognizer.createSpeechRecognizer(context)
                recognizer?.setRecognitionListener(recognitionListener)
            }
        }
        startListening()
        listener?.get()?.onStart(this)
    }

    override fun stop() {
        recognizer?.stopListening()
        if (!isPaused) {
            playBeepSoundIfNeeded()
            isPaused = true
            isListening = false
        }
        startTimestamp?.also {
            totalDuration -= SystemClock.uptimeMillis() - it
            if (totalDuration < 0) {
                totalDuration = 0
            }
        }
        startTimestamp = null
        // onCleanup fires just before the recognizer is destroyed, SPEECH_PROCESSING_DELAY ms
        // later; a start in between cancels both.
        handler.postDelayed({
            listener?.get()?.onCleanup(this)
            cleanup()
        }, SPEECH_PROCESSING_DELAY)
        listener?.get()?.onStop(this)
    }

    override var listener: WeakReference<DetectorAlgorithmListener>? = null
    private var recognizer: SpeechRecognizer? = null
    internal var startTimestamp: Long? = null
    private var isListening = false
    private var isPaused = false

    fun cleanup() {
        recognizer?.destroy()
        recognizer = null
    }
    internal val recognitionListener: RecognitionListener = SpeechRecognitionListener(this)
    private val handler: Handler = Handler(Looper.getMainLooper())

    fun startListening() {
        val context = context
        // Only a present context lacking RECORD_AUDIO reports the error and returns; a null
        // context skips the check.
        if (context != null && PermissionUtils.checkSelfPermission(
                context,
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            listener?.get()?.onError(this, SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS)
            return
        }
        Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).also {
            it.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            it.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 10)
            it.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language)
            it.putExtra("android.speech.extra.EXTRA_ADDITIONAL_LANGUAGES", arrayOf(language))
        }.also {
            // The beep plays only on a switch from not listening, so calls during an active
            // session don't beep again.
            if (!isListening) {
                playBeepSoundIfNeeded()
                isListening = true
                isPaused = false
            }
            recognizer?.startListening(it)
            // Each call resets the origin that pause and stop subtract from totalDuration.
            startTimestamp = SystemClock.uptimeMillis()
        }
    }

    // The beep is only played while the notification stream is muted.
    internal fun playBeepSoundIfNeeded() {
        val context = context ?: return
        (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).getStreamVolume(
            AudioManager.STREAM_NOTIFICATION
        ).takeIf { streamVolume -> streamVolume == 0 }?.run {
            val beepSoundId = if (context.resources != null) {
                context.resources.getIdentifier("beep_sound", "raw", context.packageName)
            } else null
            MediaPlayer.create(
                context,
                Uri.parse("""${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}/$beepSoundId""")
            ).start()
        }
    }

    companion object {
        const val SPEECH_PROCESSING_DELAY = 5000L
    }
}
