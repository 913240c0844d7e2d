package com.ad.core.video.internal

import android.view.MotionEvent
import android.view.Surface
import com.ad.core.video.AdVideoPlayState
import com.obleno.common.video.AdVideoState

/** The model behind a video view. */
interface AdVideoModelInterface {

    interface Listener {
        fun onInitializationFinished(vid: Int)
        fun onCleanupFinished(vid: Int)
        fun onAppStateChanged(vid: Int, isInForeground: Boolean)
        fun onVideoStarted(vid: Int)
        fun onVideoEnded(vid: Int)
        fun onVideoBufferingStart(vid: Int)
        fun onVideoBufferingEnd(vid: Int)
        fun onVideoClickThroughChanged(vid: Int, videoClickThrough: String?)
        fun onVideoPlayStateChanged(vid: Int, playState: AdVideoPlayState)
        fun onVideoSizeChanged(vid: Int, width: Int, height: Int)
    }

    fun initializeModel()
    fun cleanupModel()
    fun setListener(listener: Listener?)
    fun setSurface(surface: Surface)
    fun clearSurface()
    fun setAdVideoState(state: AdVideoState)
    fun fireClickTrackingUrls()
    fun notifyMotionEventUp(event: MotionEvent)
}
