/*
 * Suspends and forwards a stop request straight to the host's speechAlgorithm, keeping no state.
 */
package com.obleno.interactivead.result

internal class StopDetectorAction(private val host: SpeechDetector) {
    suspend operator fun invoke() {
        host.speechAlgorithm.stop()
    }
}
