/*
 * Builds a message holding only the host's detector name and sends it on the "/stop-detector" path
 * through the host's watch message sender.
 */
package com.obleno.interactivead.result

import com.obleno.interactivead.helper.messages.WearableMessageSpeechToWatch

internal class SendStopDetectorCommand(private val host: SpeechDetector) {
    suspend operator fun invoke() {
        // With no sender set, the call returns at once and nothing is sent.
        val wms = host.watchMessageSender ?: return
        val msg = WearableMessageSpeechToWatch(name = host.detectorName)

        wms.sendMessage("/stop-detector", null, msg)
    }
}
