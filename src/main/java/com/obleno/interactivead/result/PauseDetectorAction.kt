/*
 * Suspends and forwards a pause request straight to the host's speechAlgorithm, keeping no state.
 */
package com.obleno.interactivead.result

internal class PauseDetectorAction(private val host: SpeechDetector) {
    suspend operator fun invoke() {
        host.speechAlgorithm.pause()
    }
}
