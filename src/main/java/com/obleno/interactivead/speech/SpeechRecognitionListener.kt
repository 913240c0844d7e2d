/*
 * Bridges recognizer callbacks to the detector's listener, forwarding errors and filtered final
 * results while ignoring readiness, audio level, buffer, partial and other events.
 */
package com.obleno.interactivead.speech

import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import com.obleno.common.log.AdLogger
import com.obleno.common.log.LogType

class SpeechRecognitionListener(val detector: SpeechDetector) : RecognitionListener {
    override fun onReadyForSpeech(params: Bundle?) {}

    override fun onBeginningOfSpeech() {}

    override fun onRmsChanged(rmsdB: Float) {}

    override fun onBufferReceived(buffer: ByteArray?) {}

    override fun onEndOfSpeech() {}

    override fun onError(error: Int) {
        detector.listener?.get()?.onError(detector, error)
    }

    override fun onResults(results: Bundle?) {
        // Both lists start empty, so a null bundle or missing key ends in an empty detected list.
        val resultsRecognition: ArrayList<String> = ArrayList()
        val confidenceScores: ArrayList<Float> = ArrayList()
        if (results != null) {
            results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.toList()?.let { list ->
                resultsRecognition.addAll(list)
            }
            results.getFloatArray(SpeechRecognizer.CONFIDENCE_SCORES)?.toList()?.let { list ->
                confidenceScores.addAll(list)
            }
        }
        // zip pairs only up to the shorter list, so unscored phrases are left out of the log, and
        // scores print as whole percents, e.g. 0.874 becomes 87%.
        AdLogger.log(
            LogType.d,
            "SpeechAlgorithm",
            "onResults ${resultsRecognition.zip(confidenceScores).joinToString { "'${it.first}': ${(it.second * 100).toInt()}%" }}"
        )
        // A missing or zero score means the recognizer gave no confidence, so the result is kept.
        val detected = resultsRecognition.filterIndexed { index, _ ->
            (confidenceScores.getOrNull(index) ?: 0f).let {
                // A score of exactly 0.6 passes while 0.59 drops that phrase, and the original
                // order is kept.
                it >= 0.6f || it == 0f
            }
        }.toList()
        detector.listener?.get()?.onDetected(detector, detected)
    }

    override fun onPartialResults(partialResults: Bundle?) {}

    override fun onEvent(eventType: Int, params: Bundle?) {}
}
