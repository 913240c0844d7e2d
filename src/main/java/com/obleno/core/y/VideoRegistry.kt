package com.obleno.core.y

import com.ad.core.adBaseManager.AdEvent
import com.ad.core.module.AdBaseManagerForModules
import com.ad.core.module.ModuleConnector
import com.ad.core.module.ModuleEvent
import com.ad.core.video.AdVideoPlayState
import com.obleno.common.video.AdVideoState
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * The video module: joins each video view's model to the ad manager that plays on the same video view id,
 * handing the model's surface and state to the manager's player and the ad's playback to the model.
 */
internal object VideoRegistry : ModuleConnector {

    private val models = ConcurrentHashMap<Int, AdVideoModel>()
    private val managers = ConcurrentHashMap<Int, WeakReference<AdBaseManagerForModules>>()

    private fun playerOf(videoViewId: Int) = managers[videoViewId]?.get()?.adPlayer

    fun registerVideoModel(videoViewId: Int, model: AdVideoModel) {
        models[videoViewId] = model
        model.adBaseManagerForModules = managers[videoViewId]?.get()
        attachSurface(videoViewId, model)
    }

    fun unregisterVideoModel(videoViewId: Int) {
        models.remove(videoViewId)
    }

    fun attachSurface(videoViewId: Int, model: AdVideoModel) {
        model.videoSurface?.let { playerOf(videoViewId)?.setVideoSurface(it) }
    }

    fun detachSurface(videoViewId: Int) {
        models[videoViewId]?.videoSurface?.let { playerOf(videoViewId)?.clearVideoSurface(it) }
    }

    fun didChangedVideoState(videoViewId: Int, state: AdVideoState) {
        playerOf(videoViewId)?.setVideoState(state)
    }

    override fun onReceivedAdBaseManagerForModules(adBaseManagerForModules: AdBaseManagerForModules) {
        val videoViewId = adBaseManagerForModules.videoViewId ?: return
        managers[videoViewId] = WeakReference(adBaseManagerForModules)
        models[videoViewId]?.adBaseManagerForModules = adBaseManagerForModules
    }

    override fun onEventReceived(event: ModuleEvent) {
        val videoViewId = event.adBaseManagerForModules.videoViewId ?: return
        managers[videoViewId] = WeakReference(event.adBaseManagerForModules)
        val model = models[videoViewId] ?: return
        model.adBaseManagerForModules = event.adBaseManagerForModules
        when (event.type) {
            AdEvent.Type.State.DidStartPlaying -> {
                model.adDataForModules = event.ad
                attachSurface(videoViewId, model)
                playerOf(videoViewId)?.setVideoState(model.videoState)
                model.changeVideoClickThrough(event.ad?.getVideoClickThroughUrlString())
                model.onVideoStarted()
                model.onVideoPlayStateChanged(AdVideoPlayState.PLAYING)
            }
            AdEvent.Type.State.DidResumePlaying -> model.onVideoPlayStateChanged(AdVideoPlayState.PLAYING)
            AdEvent.Type.State.DidPausePlaying -> model.onVideoPlayStateChanged(AdVideoPlayState.PAUSED)
            AdEvent.Type.State.WillStartBuffering -> model.onVideoBufferingStart()
            AdEvent.Type.State.DidFinishBuffering -> model.onVideoBufferingEnd()
            AdEvent.Type.State.DidFinishPlaying, AdEvent.Type.State.DidSkip -> {
                model.onVideoEnded()
                model.onVideoPlayStateChanged(AdVideoPlayState.FINISHED)
            }
            else -> {}
        }
    }

    fun cleanup() {
        models.clear()
        managers.clear()
    }
}
