/*
 * Suspends and forwards a resume request straight to the host's speechAlgorithm, keeping no state.
 */
package com.obleno.interactivead.result

internal class ResumeDetectorAction(private val host: SpeechDetector) {
    suspend operator fun invoke() {
        host.speechAlgorithm.resume()
    }
}
