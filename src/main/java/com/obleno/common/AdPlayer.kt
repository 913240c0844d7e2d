package com.obleno.common

import android.view.Surface
import com.obleno.common.macro.PlayerCapabilities
import com.obleno.common.macro.PlayerState
import com.obleno.common.video.AdVideoState

/**
 * The contract of a player that plays ads: the SDK's own InternalAdPlayer, or one that the integrator provides.
 */
interface AdPlayer {

    enum class Status {
        INITIALIZED, LOADING, LOADING_FINISHED, BUFFERING, BUFFERING_FINISHED, PLAYING, PAUSED, FINISHED, FAILED
    }

    data class MetadataItem(val key: String, val value: String)

    interface Listener {
        fun onBuffering() {}
        fun onBufferingFinished() {}
        fun onPlay() {}
        fun onPause() {}
        fun onResume() {}
        fun onEnded() {}
        fun onError(error: String) {}
        fun onLoading(index: Int?) {}
        fun onLoadingFinished(index: Int?) {}
        fun onSeekToTrackEnd(index: Int) {}
        fun onSkipAd(error: Error) {}
        fun onTrackChanged(index: Int) {}
        fun onVolumeChanged(volume: Float) {}
        fun onMetadata(metadataList: List<MetadataItem>) {}
        fun onVideoSizeChanged(player: AdPlayer, width: Int, height: Int) {}
    }

    val name: String
    val version: String
    val playerCapabilities: List<PlayerCapabilities>
    val playerState: List<PlayerState>
    var cacheAssetsHint: Boolean
    var enqueueEnabledHint: Boolean
    val isBufferingWhilePaused: Boolean
    var volume: Float
    val currentTime: Double
    val duration: Double?

    fun load(creativeUrlString: String)
    fun play()
    fun pause()
    fun reset()
    fun seekToTrackEnd()
    fun seekTo(position: Double)
    fun enqueue(creativeUrlString: String, index: Int)
    fun dequeue(index: Int)
    fun status(): Status
    fun setVideoSurface(surface: Surface)
    fun clearVideoSurface(surface: Surface)
    fun setVideoState(videoState: AdVideoState?)
    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)
}
