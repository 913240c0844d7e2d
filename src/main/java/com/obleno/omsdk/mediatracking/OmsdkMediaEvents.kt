/*
 * Wraps a nullable MediaEvents object and passes each playback, buffering, volume and interaction
 * event to it after a debug log line. Every event method uses a safe call. Once reset() clears the
 * reference, later calls only log and send nothing. The reference is a public var, so callers may
 * also replace it directly. OmsdkMediaEventsFactory builds instances and fills the reference from
 * an ad session.
 */
package com.obleno.omsdk.mediatracking

import com.obleno.common.log.DefaultLogger
import com.obleno.omsdk.media.InteractionType
import com.obleno.omsdk.media.MediaEvents
import com.obleno.omsdk.media.PlayerState

internal class OmsdkMediaEvents(
    var mediaEvents: MediaEvents?
) {
    companion object {
        private const val TAG = "P:OmsdkMediaEvents"
    }

    /**
     * Logs the wrapped object at construction, so a null reference shows up in the debug output
     * from the start.
     */
    init {
        DefaultLogger.d(TAG, "OmsdkMediaEvents() called with: mediaEvents = [$mediaEvents]")
    }

    fun adUserInteraction(interactionType: InteractionType) {
        DefaultLogger.d(TAG, "adUserInteraction() called with: interactionType = [$interactionType]")
        mediaEvents?.adUserInteraction(interactionType)
    }

    fun bufferFinish() {
        DefaultLogger.d(TAG, "bufferFinish() called")
        mediaEvents?.bufferFinish()
    }

    fun bufferStart() {
        DefaultLogger.d(TAG, "bufferStart() called")
        mediaEvents?.bufferStart()
    }

    fun complete() {
        DefaultLogger.d(TAG, "complete() called")
        mediaEvents?.complete()
    }

    fun firstQuartile() {
        DefaultLogger.d(TAG, "firstQuartile() called")
        mediaEvents?.firstQuartile()
    }

    fun midpoint() {
        DefaultLogger.d(TAG, "midpoint() called")
        mediaEvents?.midpoint()
    }

    fun pause() {
        DefaultLogger.d(TAG, "pause() called")
        mediaEvents?.pause()
    }

    fun playerStateChange(playerState: PlayerState) {
        DefaultLogger.d(TAG, "playerStateChange() called with: playerState = [$playerState]")
        mediaEvents?.playerStateChange(playerState)
    }

    /**
     * Drops the reference without logging. After this, no event method reaches the old MediaEvents
     * object.
     */
    fun reset() {
        mediaEvents = null
    }

    fun resume() {
        DefaultLogger.d(TAG, "resume() called")
        mediaEvents?.resume()
    }

    fun skipped() {
        DefaultLogger.d(TAG, "skipped() called")
        mediaEvents?.skipped()
    }

    /**
     * Duration and volume pass through unchanged; this wrapper does no range checking.
     */
    fun start(duration: Float, audioPlayerVolume: Float) {
        DefaultLogger.d(TAG, "start() called with: duration = [$duration], audioPlayerVolume = [$audioPlayerVolume]")
        mediaEvents?.start(duration, audioPlayerVolume)
    }

    fun thirdQuartile() {
        DefaultLogger.d(TAG, "thirdQuartile() called")
        mediaEvents?.thirdQuartile()
    }

    fun volumeChange(audioPlayerVolume: Float) {
        DefaultLogger.d(TAG, "volumeChange() called with: audioPlayerVolume = [$audioPlayerVolume]")
        mediaEvents?.volumeChange(audioPlayerVolume)
    }
}
