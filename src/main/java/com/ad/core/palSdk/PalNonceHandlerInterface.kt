package com.ad.core.palSdk

import android.view.MotionEvent

/**
 * Provides the PAL nonce and forwards playback and interaction signals.
 */
interface PalNonceHandlerInterface {
    /**
     * Callers use the returned string as the PAL nonce.
     */
    fun getNonce(): String
    fun sendAdClick()
    fun sendPlaybackStart()
    fun sendPlaybackEnd()
    /**
     * The event is nullable, so implementations must accept a call with no touch data.
     */
    fun sendTouch(motionEvent: MotionEvent?)
}
