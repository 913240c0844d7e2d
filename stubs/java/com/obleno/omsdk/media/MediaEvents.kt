/* Stand-in for the Open Measurement SDK's media events (see adsession.AdSession): the events go to the session's record. */
package com.obleno.omsdk.media

import com.obleno.omsdk.adsession.AdSession

class MediaEvents private constructor(private val adSession: AdSession) {
    fun start(duration: Float, mediaPlayerVolume: Float) = adSession.record("start:$duration:$mediaPlayerVolume")

    fun firstQuartile() = adSession.record("firstQuartile")

    fun midpoint() = adSession.record("midpoint")

    fun thirdQuartile() = adSession.record("thirdQuartile")

    fun complete() = adSession.record("complete")

    fun pause() = adSession.record("pause")

    fun resume() = adSession.record("resume")

    fun skipped() = adSession.record("skipped")

    fun bufferStart() = adSession.record("bufferStart")

    fun bufferFinish() = adSession.record("bufferFinish")

    fun volumeChange(mediaPlayerVolume: Float) = adSession.record("volumeChange:$mediaPlayerVolume")

    fun playerStateChange(playerState: PlayerState) = adSession.record("playerStateChange:$playerState")

    fun adUserInteraction(interactionType: InteractionType) = adSession.record("adUserInteraction:$interactionType")

    companion object {
        fun createMediaEvents(adSession: AdSession) = MediaEvents(adSession)
    }
}
