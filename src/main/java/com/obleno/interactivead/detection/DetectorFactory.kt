/*
 * Maps a method's DetectionId to a new detector instance and returns null for any other id. The
 * shake detector is built with default settings from a fresh ShakeSettingsBuilder.
 */
package com.obleno.interactivead.detection

import com.obleno.interactivead.dialog.InAppNotificationAd
import com.obleno.interactivead.internal.detection.Detector.DetectionId
import com.obleno.interactivead.internal.model.MethodTypeData
import com.obleno.interactivead.result.SpeechDetector
import com.obleno.interactivead.shake.ShakeSettingsBuilder
import com.obleno.interactivead.taptap.TapTapDetector
import com.obleno.interactivead.watch.WatchShakeDetector

internal class DetectorFactory {
    fun build(method: MethodTypeData): IDetector? {
        return when (method.id) {
            DetectionId.SHAKE -> WatchShakeDetector(method, ShakeSettingsBuilder().build())
            DetectionId.SPEECH -> SpeechDetector(method)
            DetectionId.IN_APP_NOTIFICATION -> InAppNotificationAd(method)
            DetectionId.TAP_TAP -> TapTapDetector(method)
            else -> null
        }
    }
}
