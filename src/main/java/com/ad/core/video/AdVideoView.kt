/*
 * Hosts an ad video inside a FrameLayout: it owns an AdVideoModel keyed by a video view id,
 * receives the model's callbacks and relays them to weakly held host listeners. When the model
 * reports that initialization has finished, the view adds an AspectRatioFrameLayout and places a
 * SurfaceView or TextureView in it. Each surface that is created is handed to the model, and it is
 * cleared again when destroyed. Foreground status and the stored state combine into the reported
 * AdVideoState, which is pushed to AdVideoUIManager and the model whenever it changes. Taps open
 * the click-through URL, and friendly obstructions are tracked, logged and reported to
 * AdVideoUIManager.
 */
package com.ad.core.video

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.TextureView
import android.widget.FrameLayout
import com.ad.core.AdSDK
import com.ad.core.module.ModuleLifecycleManager
import com.ad.core.video.internal.AdVideoModelInterface
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.common.video.AdVideoState
import com.obleno.core.y.AdVideoModel
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

class AdVideoView @JvmOverloads @Throws(Exception::class) constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), AdVideoModelInterface.Listener, SurfaceHolder.Callback, TextureView.SurfaceTextureListener{
    companion object {
        /**
         * Pre-decremented for each new view, so generated ids run -1, -2, and so on, staying apart
         * from XML ids, which must be non-negative.
         */
        private var  videoViewIdCounter = 0
    }

    /**
     * The first five callbacks default to no-ops. Only the last two must be implemented.
     */
    interface Listener {
        fun onVideoStarted(adVideoView: AdVideoView){}
        fun onVideoClickThroughChanged(adVideoView: AdVideoView, clickThroughUrl: String?){}
        fun onVideoEnded(adVideoView: AdVideoView){}
        fun onVideoBufferingStart(adVideoView: AdVideoView){}
        fun onVideoBufferingEnd(adVideoView: AdVideoView){}
        /**
         * Returning true stops the view from opening the URL itself or firing click tracking.
         */
        fun shouldOverrideVideoClickThrough(adVideoView: AdVideoView): Boolean
        fun willLeaveApplication(adVideoView: AdVideoView)
    }

    interface PlayStateListener {
        fun onVideoPlayStateChanged(adVideoView: AdVideoView, playState: AdVideoPlayState)
    }

    private var clickThroughUrl: String? = null
    private var videoStarted = false
    /**
     * Compares the combined state before and after the change. For example, with currentState
     * NORMAL, going to the background turns state from NORMAL to MINIMIZED, so both receivers get
     * MINIMIZED. If currentState is already MINIMIZED, toggling produces no notification.
     */
    internal var isInForeground: Boolean = false
        set(value) {
            val oldState = state
            field = value
            val newState = state
            if (oldState != newState) {
                AdVideoUIManager.didChangeVideoState(videoViewId, newState)
                videoModel.setAdVideoState(newState)
            }
        }

    /**
     * Replaced wholesale by setVideoViewId. Callbacks carry a vid, but the view does not check it.
     */
    internal lateinit var videoModel: AdVideoModel
    internal  var aspectRatioFrameLayout: AspectRatioFrameLayout? = null
    var surfaceView: SurfaceView? = null
    var textureView: TextureView? = null
    private var surface:Surface? = null
    /**
     * Held weakly, so the host must keep its own strong reference or callbacks silently stop.
     */
    internal var listenerRef: WeakReference<Listener>? = null
    internal var playStateListenerRef: WeakReference<PlayStateListener>? = null
    val clickThroughUrlString
        get() = clickThroughUrl
    /**
     * Overridden in init when the XML attribute is present.
     */
    private var videoViewId = --videoViewIdCounter
    /**
     * Applied immediately only if the aspect layout exists. Otherwise onInitializationFinished
     * copies it when the layout is created.
     */
    var resizeMode = VideoResizeMode.FIT
        set(value) {
            field = value
            aspectRatioFrameLayout?.resizeMode = value.rawValue
        }
    /**
     * Only assignable from XML attributes during construction.
     */
    var videoSurfaceType = VideoSurfaceType.AUTO_SELECT
        private set

    /**
     * While in the background, this always reads MINIMIZED, whatever currentState holds.
     */
    var state: AdVideoState
        get() = if (isInForeground) currentState else AdVideoState.MINIMIZED
        set(value) {
            // In the background the new value is only stored. The isInForeground setter reports it
            // once the app returns.
            val oldState = currentState
            currentState = value
            if (isInForeground && oldState != currentState) {
                AdVideoUIManager.didChangeVideoState(videoViewId, currentState)
                videoModel.setAdVideoState(currentState)
            }
        }
    private var currentState = AdVideoState.NORMAL
    private var currentPlayState = AdVideoPlayState.IDLE

    private val friendlyObstructions = CopyOnWriteArrayList<AdVideoFriendlyObstruction>()
    /**
     * A snapshot copy, so callers cannot mutate the registry.
     */
    val friendlyObstructionList: List<AdVideoFriendlyObstruction> get() = friendlyObstructions.toList()

    init {
        // Tracks whether the id was given explicitly, so that a negative default from the counter
        // is not mistaken for a bad XML value.
        var videoViewIdAttrSet = false
        attrs?.let {
            for (i in 0 until it.attributeCount) {
                if (it.getAttributeName(i) == "video_view_id"){
                    videoViewIdAttrSet = true
                    break
                }
            }

            videoViewId = it.getAttributeIntValue(
                "http://schemas.android.com/apk/res-auto", "video_view_id",
                videoViewId)
            if (videoViewIdAttrSet && videoViewId < 0) {
                throw Exception("video_view_id should have a non-negative value. " +
                        "Current value is $videoViewId")
            }

            val resizeModeRawVal = it.getAttributeIntValue(
                "http://schemas.android.com/apk/res-auto", "video_resize_mode",
                resizeMode.rawValue)

            // Unknown raw values map to null and leave the default FIT in place.
            resizeMode = VideoResizeMode.toVideoResizeMode(resizeModeRawVal) ?: resizeMode

            val videoSurfaceTypeRawValue = it.getAttributeIntValue(
                "http://schemas.android.com/apk/res-auto", "video_surface_type",
                videoSurfaceType.rawValue)

            videoSurfaceType = VideoSurfaceType.toVideoSurfaceType(videoSurfaceTypeRawValue) ?: videoSurfaceType
        }

        // The model is created only after the id is final, because it is keyed by that id.
        videoModel = AdVideoModel(videoViewId)
        videoModel.setListener(this)
        videoModel.initializeModel()
        AdVideoUIManager.registerVideoView(this)
    }

    fun getVideoViewId(): Int {
        return videoViewId
    }

    /**
     * Needs aspectRatioFrameLayout to exist for the new view to be attached.
     * onInitializationFinished calls it only after building that layout.
     */
    private fun setupSurface() {
        when {
            videoSurfaceType == VideoSurfaceType.NONE -> return
            // AUTO_SELECT uses a SurfaceView only when the view is not hardware accelerated
            videoSurfaceType == VideoSurfaceType.SURFACE_VIEW ||
                    (videoSurfaceType == VideoSurfaceType.AUTO_SELECT && !isHardwareAccelerated) -> {
                surfaceView = SurfaceView(context)
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                surfaceView?.layoutParams = params
                aspectRatioFrameLayout?.addView(surfaceView)
                surfaceView?.holder?.addCallback(this)
                surfaceView?.apply {
                    AdVideoUIManager.didSetSurface(this, this@AdVideoView)
                }
            }
            videoSurfaceType == VideoSurfaceType.TEXTURE_VIEW ||
                    (videoSurfaceType == VideoSurfaceType.AUTO_SELECT && isHardwareAccelerated) -> {
                textureView = TextureView(context)
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                textureView?.layoutParams = params
                aspectRatioFrameLayout?.addView(textureView)
                // The texture's surface arrives asynchronously through onSurfaceTextureAvailable
                // rather than here.
                textureView?.surfaceTextureListener = this@AdVideoView
                textureView?.apply {
                    AdVideoUIManager.didSetSurface(this, this@AdVideoView)
                }
            }
        }
    }

    /**
     * Picks its branch with the same tests as setupSurface, so it removes the kind of view that
     * was added.
     */
    private fun teardownSurface() {
        when {
            videoSurfaceType == VideoSurfaceType.NONE -> return
            videoSurfaceType == VideoSurfaceType.SURFACE_VIEW ||
                    (videoSurfaceType == VideoSurfaceType.AUTO_SELECT && !isHardwareAccelerated) -> {
                surfaceView?.holder?.removeCallback(this)
                aspectRatioFrameLayout?.removeView(surfaceView)
                surfaceView = null
                // Only in the texture branch does the view release the surface, because there it
                // created the Surface itself. In this branch the holder owns it.
                videoModel.clearSurface()
            }
            videoSurfaceType == VideoSurfaceType.TEXTURE_VIEW ||
                    (videoSurfaceType == VideoSurfaceType.AUTO_SELECT && isHardwareAccelerated) -> {
                textureView?.surfaceTextureListener = null
                aspectRatioFrameLayout?.removeView(textureView)
                textureView = null
                videoModel.clearSurface()
                surface?.release()
            }
            else -> return
        }
        // Reached only after one of the two view branches.
        surface = null
    }

    /**
     * The surface is torn down before its parent layout is removed, so listeners are detached
     * while the views still exist.
     */
    override fun onCleanupFinished(vid: Int) {
        teardownSurface()
        removeView(aspectRatioFrameLayout)
        aspectRatioFrameLayout = null
    }

    override fun onInitializationFinished(vid: Int) {
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT)
        params.gravity = Gravity.CENTER
        aspectRatioFrameLayout = AspectRatioFrameLayout(context)
        aspectRatioFrameLayout?.apply {
            isClickable = true
            layoutParams = params
            resizeMode = this@AdVideoView.resizeMode.rawValue
            setBackgroundColor(Color.TRANSPARENT)
        }
        // The layout must be added before setupSurface, because that method attaches the video
        // view to it.
        addView(aspectRatioFrameLayout)
        setupSurface()
    }

    /**
     * Duplicates are detected by comparing views. A second registration of the same view is
     * ignored without logging.
     */
    fun registerFriendlyObstruction(friendlyObstruction: AdVideoFriendlyObstruction){
        for (fo in friendlyObstructions) {
            if (fo.view == friendlyObstruction.view) {
                return
            }
        }

        friendlyObstructions.add(friendlyObstruction)

        val customOptions = mutableMapOf<String, String>()
        customOptions["viewId"] = friendlyObstruction.view.id.toString()
        customOptions["purpose"] = friendlyObstruction.purpose.stringValue
        friendlyObstruction.detailedReason?.let {
            customOptions["detailedReason"] = it
        }

        AdSDK.analytics?.log(
                AnalyticsEvent(
                        "ad-video-obstruction-added",
                        "INTEGRATION",
                        AnalyticsCollector.Level.INFO,
                        customOptions
                )
        )

        AdVideoUIManager.didRegisterFriendlyObstruction(videoViewId, friendlyObstruction)
    }

    /**
     * Logs and notifies even when the list was already empty.
     */
    fun unregisterAllFriendlyObstructions(){
        friendlyObstructions.clear()

        AdSDK.analytics?.log(
                AnalyticsEvent(
                        "all-ad-video-obstructions-removed",
                        "INTEGRATION",
                        AnalyticsCollector.Level.INFO,
                        emptyMap()
                )
        )

        AdVideoUIManager.didUnregisterAllFriendlyObstruction(videoViewId)
    }

    /**
     * Removing during the loop is allowed because CopyOnWriteArrayList iterates a snapshot. Every
     * entry for the same view is removed, and each removal is logged with the argument's fields.
     */
    fun unregisterFriendlyObstruction(friendlyObstruction: AdVideoFriendlyObstruction) {
        for (fo in friendlyObstructions) {
            if (fo.view == friendlyObstruction.view) {
                friendlyObstructions.remove(fo)

                val customOptions = mutableMapOf<String, String>()
                customOptions["viewId"] = friendlyObstruction.view.id.toString()
                customOptions["purpose"] = friendlyObstruction.purpose.stringValue
                friendlyObstruction.detailedReason?.let {
                    customOptions["detailedReason"] = it
                }

                AdSDK.analytics?.log(
                        AnalyticsEvent(
                                "ad-video-obstruction-removed",
                                "INTEGRATION",
                                AnalyticsCollector.Level.INFO,
                                customOptions
                        )
                )

                AdVideoUIManager.didUnregisterFriendlyObstruction(videoViewId, friendlyObstruction)
            }
        }
    }

    fun activityOnDestroy() {
        ModuleLifecycleManager.activityOnDestroy()
    }

    /**
     * Swaps in a fresh surface view, clearing the model's surface, but only after initialization
     * has built the layout.
     */
    fun clearContent() {
        aspectRatioFrameLayout?.let {
            teardownSurface()
            setupSurface()
        }
    }

    fun didHandleClickThrough() {
        videoModel.fireClickTrackingUrls()
        AdVideoUIManager.didPerformVideoClickThrough(videoViewId)
    }

    /**
     * A null or blank URL does nothing. With no listener, didOverride is false and the URL is
     * opened.
     */
    internal fun handleClickThrough() {
        clickThroughUrl?.let {
            if (it.isBlank()) { return}

            val didOverride = listenerRef?.get()?.shouldOverrideVideoClickThrough(this) ?: run { false }
            if (!didOverride) {
                listenerRef?.get()?.willLeaveApplication(this)

                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(clickThroughUrl))
                // Required when starting an activity from a context that may not be an Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    println("activity not found uri: $clickThroughUrl")
                }
                // Click tracking fires even when no activity could handle the URL.
                didHandleClickThrough()
            }
        }
    }

    /**
     * Also runs on detach. Reattaching initializes the model and registers the view again.
     */
    fun lifecycleOnDestroy() {
        AdVideoUIManager.unregisterVideoView(this)
        videoModel.cleanupModel()
    }

    override fun onAppStateChanged(vid: Int, isInForeground: Boolean) {
        this.isInForeground = isInForeground
    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A zero delay still defers initialization to a later pass of the message queue, after
        // attachment completes.
        postDelayed({ videoModel.initializeModel() }, 0)
        AdVideoUIManager.registerVideoView(this)
    }

    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycleOnDestroy()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // ACTION_MASK strips pointer-index bits, so only the final lift of a gesture counts.
        if (ev != null && (ev.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            // Motion is forwarded only between onVideoStarted and onVideoEnded. Click-through is
            // attempted either way.
            if (videoStarted) {
                videoModel.notifyMotionEventUp(ev)
            }
            handleClickThrough()
        }
        // Never consumes the event, so child views still receive every touch.
        return false
    }

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        val newSurface = Surface(surfaceTexture)
        this.surface = newSurface
        videoModel.setSurface(newSurface)
    }

    /**
     * Returning false tells TextureView not to release the texture, because this method already
     * does so.
     */
    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        videoModel.clearSurface()
        surfaceTexture.release()
        this.surface?.release()
        this.surface = null
        return false
    }

    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        // The model drops the old surface before it is released, so the model never holds a
        // released Surface.
        videoModel.clearSurface()
        this.surface?.release()
        val newSurface = Surface(surfaceTexture)
        this.surface = newSurface
        videoModel.setSurface(newSurface)
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
    }

    override fun onVideoBufferingEnd(vid: Int) {
        listenerRef?.get()?.onVideoBufferingEnd(this)
    }

    override fun onVideoBufferingStart(vid: Int) {
        listenerRef?.get()?.onVideoBufferingStart(this)

    }

    override fun onVideoClickThroughChanged(vid: Int, videoClickThrough: String?) {
        clickThroughUrl = videoClickThrough
        listenerRef?.get()?.onVideoClickThroughChanged(this, videoClickThrough)
    }

    override fun onVideoEnded(vid: Int) {
        listenerRef?.get()?.onVideoEnded(this)
        // Reset so taps after the end are no longer forwarded as motion.
        videoStarted = false
    }

    override fun onVideoPlayStateChanged(vid: Int, playState: AdVideoPlayState) {
        currentPlayState = playState
        playStateListenerRef?.get()?.onVideoPlayStateChanged(this, playState)
    }

    override fun onVideoSizeChanged(vid: Int, width: Int, height: Int) {
        // For example, 1920x1080 gives about 1.778. A zero dimension falls back to 1, avoiding a
        // ratio of Infinity or NaN.
        val pixelRatio: Float = if (height == 0 || width == 0) 1f else (width * 1.0f) / height
        aspectRatioFrameLayout?.setAspectRatio(pixelRatio)
    }

    override fun onVideoStarted(vid: Int) {
        listenerRef?.get()?.onVideoStarted(this)
        videoStarted = true
    }

    /**
     * Cleanup runs before initialization, so the model restarts under the same id.
     */
    fun reconnect() {
        videoModel.cleanupModel()
        videoModel.initializeModel()
    }

    fun setListener(l: Listener?) {
        listenerRef = if (l == null) { null } else { WeakReference(l) }
    }

    fun setPlayStateListener(listener: PlayStateListener?) {
        playStateListenerRef = if (listener != null) { WeakReference(listener) } else { null }
    }

    /**
     * Only stores the value. It neither notifies the play-state listener nor informs the model.
     */
    fun setPlayState(playState: AdVideoPlayState) {
        currentPlayState = playState
    }

    fun getPlayState(): AdVideoPlayState {
        return currentPlayState
    }

    /**
     * The same id is a no-op. Otherwise the view is unregistered under the old model, which is
     * cleaned up, and a new model is then built and registered in the same order as in init.
     */
    fun setVideoViewId(newVideoViewId: Int) {
        if (newVideoViewId != videoViewId) {
            AdVideoUIManager.unregisterVideoView(this)

            videoModel.cleanupModel()
            videoViewId = newVideoViewId
            videoModel = AdVideoModel(videoViewId)
            videoModel.setListener(this)
            videoModel.initializeModel()

            AdVideoUIManager.registerVideoView(this)
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // Only a different Surface object is forwarded. Size or format changes on the same surface
        // are ignored.
        if (holder.surface != this.surface) {
            this.surface = holder.surface
            videoModel.setSurface(holder.surface)
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        this.surface = holder.surface
        videoModel.setSurface(holder.surface)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        videoModel.clearSurface()
        this.surface?.release()
        this.surface = null
    }

}
