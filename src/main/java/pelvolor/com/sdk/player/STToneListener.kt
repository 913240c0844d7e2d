/*
 * Callbacks that receive detected tones and errors from tone processing.
 */
package pelvolor.com.sdk.player

import pelvolor.com.sdk.STTone

interface STToneListener {
    fun onDetect(tone: STTone)
    fun onError(error: Exception?)
}
