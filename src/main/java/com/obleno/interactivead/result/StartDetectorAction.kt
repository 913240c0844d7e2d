/*
 * Suspends and forwards a start request straight to the host's speechAlgorithm, keeping no state.
 */
package com.obleno.interactivead.result

internal class StartDetectorAction(private val host: SpeechDetector) {
    suspend operator fun invoke() {
        host.speechAlgorithm.start()
    }
}
