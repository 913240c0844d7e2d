/*
 * Keeps at most one current detector of each of the four concrete kinds. BaseDetector calls
 * notifyDetectorStart just before start() and notifyDetectorFinish just before stop(). When a
 * different detector of the same kind starts, the previously registered one is told to finish, and
 * the new one takes its slot. A finish notice clears a slot only if that slot still holds the
 * reporting detector, so a stale stop never drops a newer one.
 */
package com.obleno.interactivead.detection

import com.obleno.interactivead.dialog.InAppNotificationAd
import com.obleno.interactivead.result.SpeechDetector
import com.obleno.interactivead.taptap.TapTapDetector
import com.obleno.interactivead.watch.WatchShakeDetector

/**
 * Prevents detectors firing in parallel
 */
internal object DetectorRegistry {
    internal var currentShakeDetector: WatchShakeDetector? = null
    internal var currentInAppNotificationDetector: InAppNotificationAd? = null
    internal var currentSpeechDetector: SpeechDetector? = null
    internal var currentTapTapDetector: TapTapDetector? = null

    /**
     * Drops all four references without calling finish or cleanUp on them.
     */
    internal fun cleanup() {
        currentShakeDetector = null
        currentInAppNotificationDetector = null
        currentSpeechDetector = null
        currentTapTapDetector = null
    }

    /**
     * The comparison uses equals. Re-registering the same detector does nothing, and a detector of
     * any other type is ignored.
     */
    fun notifyDetectorStart(detector: BaseDetector) {
        when (detector) {
            is WatchShakeDetector -> {
                if (currentShakeDetector != detector) {
                    // The old detector's finish runs resetState. If that detector was running, it
                    // stops and reports back through notifyDetectorFinish while its slot still
                    // holds it.
                    currentShakeDetector?.finish()
                    currentShakeDetector?.cleanUp()

                    currentShakeDetector = detector
                }
            }
            is InAppNotificationAd -> {
                if (currentInAppNotificationDetector != detector) {
                    currentInAppNotificationDetector?.finish()
                    currentInAppNotificationDetector?.cleanUp()

                    currentInAppNotificationDetector = detector
                }
            }
            is SpeechDetector -> {
                if (currentSpeechDetector != detector) {
                    currentSpeechDetector?.finish()
                    currentSpeechDetector?.cleanUp()

                    currentSpeechDetector = detector
                }
            }
            is TapTapDetector -> {
                if (currentTapTapDetector != detector) {
                    currentTapTapDetector?.finish()
                    currentTapTapDetector?.cleanUp()

                    currentTapTapDetector = detector
                }
            }
        }
    }

    /**
     * A detector only leaves its slot here, or through cleanup or replacement by a newer start.
     */
    fun notifyDetectorFinish(detector: BaseDetector) {
        when (detector) {
            is WatchShakeDetector -> {
                if (currentShakeDetector == detector) {
                    currentShakeDetector = null
                }
            }
            is InAppNotificationAd -> {
                if (currentInAppNotificationDetector == detector) {
                    currentInAppNotificationDetector = null
                }
            }
            is SpeechDetector -> {
                if (currentSpeechDetector == detector) {
                    currentSpeechDetector = null
                }
            }
            is TapTapDetector -> {
                if (currentTapTapDetector == detector) {
                    currentTapTapDetector = null
                }
            }
        }
    }
}
