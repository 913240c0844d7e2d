/*
 * Packs the host's detector settings into one message and sends it on the "/start-detector" path.
 * It is the only send command here that carries more than the detector name.
 */
package com.obleno.interactivead.result

import com.obleno.interactivead.InteractivityManager
import com.obleno.interactivead.helper.messages.WearableMessageSpeechToWatch

internal class SendStartDetectorCommand(private val host: SpeechDetector) {
    suspend operator fun invoke() {
        // With no sender set, the call returns at once and nothing is sent.
        val wms = host.watchMessageSender ?: return
        // A null silenceDurationToStop becomes -1L, and booleans become 1L or 0L. For example,
        // variableListeningTime true gives 1L. ignoreSilenceDuration comes from the global
        // InteractivityManager config, not from the host.
        val msg = WearableMessageSpeechToWatch(
            name = host.detectorName,
            language = host.language,
            duration = host.duration,
            silenceDurationToStop = host.silenceDurationToStop ?: -1L,
            variableListening = if (host.variableListeningTime) { 1L } else { 0L },
            ignoreSilenceDuration = if (InteractivityManager.configInteractiveAd.ignoreSilenceDuration) { 1L } else { 0L }
        )
        wms.sendMessage("/start-detector", null, msg)
    }
}
