package com.ad.core.video

import android.view.View
import com.obleno.common.video.AdVideoState
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The registry of the ad video views by video view id; tells its listeners (the measurement module) what
 * happens to each view.
 */
object AdVideoUIManager {

    interface Listener {
        fun onSetSurface(view: View, adVideoView: AdVideoView) {}
        fun onVideoViewChanged(viewId: Int, newVideoView: AdVideoView?) {}
        fun onVideoStateChanged(viewId: Int, newState: AdVideoState) {}
        fun onRegisterFriendlyObstruction(viewId: Int, friendlyObstruction: AdVideoFriendlyObstruction) {}
        fun onUnregisterFriendlyObstruction(viewId: Int, friendlyObstruction: AdVideoFriendlyObstruction) {}
        fun onUnregisterAllFriendlyObstruction(viewId: Int) {}
        fun onVideoClickThrough(viewId: Int) {}
    }

    private val videoViews = ConcurrentHashMap<Int, WeakReference<AdVideoView>>()
    private val listeners = CopyOnWriteArrayList<WeakReference<Listener>>()

    fun getVideoView(videoViewId: Int): AdVideoView? = videoViews[videoViewId]?.get()

    fun addListener(listener: Listener) {
        listeners.removeAll { it.get() == null || it.get() == listener }
        listeners.add(WeakReference(listener))
    }

    private fun notify(event: (Listener) -> Unit) = listeners.forEach { ref -> ref.get()?.let(event) }

    fun registerVideoView(adVideoView: AdVideoView) {
        val viewId = adVideoView.getVideoViewId()
        if (getVideoView(viewId) !== adVideoView) {
            videoViews[viewId] = WeakReference(adVideoView)
            notify { it.onVideoViewChanged(viewId, adVideoView) }
        }
    }

    fun unregisterVideoView(adVideoView: AdVideoView) {
        val viewId = adVideoView.getVideoViewId()
        if (getVideoView(viewId) === adVideoView) {
            videoViews.remove(viewId)
            notify { it.onVideoViewChanged(viewId, null) }
        }
    }

    fun didSetSurface(view: View, adVideoView: AdVideoView) = notify { it.onSetSurface(view, adVideoView) }

    fun didChangeVideoState(viewId: Int, state: AdVideoState) = notify { it.onVideoStateChanged(viewId, state) }

    fun didRegisterFriendlyObstruction(viewId: Int, friendlyObstruction: AdVideoFriendlyObstruction) =
        notify { it.onRegisterFriendlyObstruction(viewId, friendlyObstruction) }

    fun didUnregisterFriendlyObstruction(viewId: Int, friendlyObstruction: AdVideoFriendlyObstruction) =
        notify { it.onUnregisterFriendlyObstruction(viewId, friendlyObstruction) }

    fun didUnregisterAllFriendlyObstruction(viewId: Int) = notify { it.onUnregisterAllFriendlyObstruction(viewId) }

    fun didPerformVideoClickThrough(viewId: Int) = notify { it.onVideoClickThrough(viewId) }
}
