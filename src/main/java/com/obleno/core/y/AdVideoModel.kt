/*
 * Connects one video view, identified by videoViewId, to the ad SDK and to a listener. Player
 * callbacks such as buffering, start, end, size and play state are passed to the listener, tagged
 * with the view id. Clicks, touches, playback start and end, and expand or collapse changes are
 * also reported through the attached base manager and ad data. Reporting steps run only when the
 * objects they need are set, and are skipped otherwise. initializeModel registers the model with
 * AdSDK and VideoRegistry, and cleanupModel undoes this.
 */
package com.obleno.core.y

import android.view.MotionEvent
import android.view.Surface

import com.ad.core.AdSDK
import com.ad.core.adFetcher.model.Tracking
import com.ad.core.analytics.defaultAnalyticsParams
import com.ad.core.macro.UrlEventDispatcher
import com.ad.core.module.AdBaseManagerForModules
import com.ad.core.module.AdDataForModules
import com.ad.core.video.AdVideoPlayState
import com.ad.core.video.internal.AdVideoModelInterface
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.common.video.AdVideoState

import java.lang.ref.WeakReference

class AdVideoModel(internal val videoViewId: Int) :
    AdVideoModelInterface,
    AdSDK.Listener {
    /**
     * Held weakly, so the model never keeps the listener alive, and every forward does nothing
     * once the listener is collected.
     */
    internal var listener: WeakReference<AdVideoModelInterface.Listener> ?= null
    /**
     * Only setSurface sets a non-null value; clearSurface and cleanupModel reset it.
     */
    internal var videoSurface: Surface ?= null
        private set
    internal var adBaseManagerForModules: AdBaseManagerForModules ?= null
    internal var adDataForModules: AdDataForModules ?= null
    /**
     * Guards initializeModel, so repeated calls do not add the AdSDK listener or register with
     * VideoRegistry again.
     */
    internal var initialized: Boolean = false
    /**
     * Last state passed to setAdVideoState, starting at NORMAL.
     */
    internal var videoState: AdVideoState = AdVideoState.NORMAL

    /**
     * Without ad data, no URLs fire and nothing is reported, but the PAL click is still sent
     * whenever a base manager is set.
     */
    override fun fireClickTrackingUrls() {
        this.adDataForModules?.getAllVideoClickTrackingUrlStrings()?.forEach { urlString ->
        UrlEventDispatcher.fireWithMacroExpansion(urlString, this.adBaseManagerForModules, null, null)
    }
        (adBaseManagerForModules)?.let { baseManager ->
            baseManager.palNonceHandler?.sendAdClick()

            // Click reporting and analytics need both the base manager and the ad data.
            this.adDataForModules?.let {  adData ->
                baseManager.impressionsAndTrackingsReporting
                    .reportVideoClickUrls(baseManager, adData)
                val extraData: MutableMap<String, Any> = mutableMapOf()
                extraData.putAll(
                    defaultAnalyticsParams(
                        baseManager,
                        adData,
                        null,
                    ),
                )
                // Skipped when AdSDK.analytics is null; custom lifecycle params travel as a
                // separate map from the default params.
                AdSDK.analytics?.log(
                    AnalyticsEvent(
                        "ad-video-view-click",
                        "ADREP",
                        AnalyticsCollector.Level.INFO,
                        extraData,
                        baseManager.analyticsLifecycle?.customData?.params?.toMap(),
                    ),
                )
            }
        }
    }

    /**
     * Every state goes to VideoRegistry, but only COLLAPSED and EXPANDED also fire a tracking
     * event, and only when the base manager and ad data are both set.
     */
    override fun setAdVideoState(state: AdVideoState) {
        videoState = state
        VideoRegistry.didChangedVideoState(videoViewId, state)

        if (state == AdVideoState.COLLAPSED || state == AdVideoState.EXPANDED) {
            val baseManager = adBaseManagerForModules

            if (baseManager != null) {
                val adData = adDataForModules

                if (adData != null) {
                    // Reported as a linear ad metric with zero duration and shouldFire set.
                    baseManager.impressionsAndTrackingsReporting.reportTrackings(
                        baseManager,
                        adData,
                        adDuration = 0.0,
                        eventType = if (state == AdVideoState.COLLAPSED) {
                            // The else branch can only mean EXPANDED, given the outer check.
                            Tracking.EventType.PLAYER_COLLAPSE
                        } else {
                            Tracking.EventType.PLAYER_EXPAND
                        },
                        metricType = Tracking.MetricType.LINEAR_AD_METRIC,
                        shouldFire = true,
                    )
                }
            }
        }
    }

    internal fun changeVideoClickThrough(clickThrough: String?) {
        listener?.get()?.onVideoClickThroughChanged(videoViewId, clickThrough)
    }

    /**
     * After cleanup, initialized is false, so initializeModel can run again; the listener and ad
     * data are kept.
     */
    override fun cleanupModel() {
        initialized = false
        videoSurface = null
        AdSDK.removeListener(this)
        VideoRegistry.unregisterVideoModel(videoViewId)
        listener?.get()?.onCleanupFinished(videoViewId)
    }

    /**
     * Unlike cleanupModel, this keeps the model initialized and registered.
     */
    override fun clearSurface() {
        VideoRegistry.detachSurface(videoViewId)
        videoSurface = null
    }

    override fun initializeModel() {
        if (!initialized) {
            initialized = true
            listener?.get()?.onInitializationFinished(videoViewId)
            AdSDK.addListener(this)
            // Sends the current foreground state right away, so the listener does not wait for the
            // first change.
            listener?.get()?.onAppStateChanged(videoViewId, AdSDK.isInForeground)

            VideoRegistry.registerVideoModel(videoViewId, this)
        }
    }

    /**
     * Does nothing when no base manager or PAL nonce handler is set.
     */
    override fun notifyMotionEventUp(event: MotionEvent) {
        adBaseManagerForModules?.palNonceHandler?.sendTouch(event)
    }

    override fun onUpdateProcessState(foreground: Boolean) {
        listener?.get()?.onAppStateChanged(videoViewId, foreground)
    }

    internal fun onVideoBufferingEnd() {
        listener?.get()?.onVideoBufferingEnd(videoViewId)
    }

    internal fun onVideoBufferingStart() {
        listener?.get()?.onVideoBufferingStart(videoViewId)
    }

    internal fun onVideoEnded() {
        adBaseManagerForModules?.palNonceHandler?.sendPlaybackEnd()
        listener?.get()?.onVideoEnded(videoViewId)
    }

    internal fun onVideoPlayStateChanged(playState: AdVideoPlayState) {
        listener?.get()?.onVideoPlayStateChanged(videoViewId, playState)
    }

    internal fun onVideoSizeChanged(width: Int, height: Int) {
        listener?.get()?.onVideoSizeChanged(videoViewId, width, height)
    }

    /**
     * The PAL handler is told playback started before the listener hears of it, as onVideoEnded
     * does for the end.
     */
    internal fun onVideoStarted() {
        adBaseManagerForModules?.palNonceHandler?.sendPlaybackStart()
        listener?.get()?.onVideoStarted(videoViewId)
    }

    /**
     * Passing null clears the listener, so every forward does nothing.
     */
    override fun setListener(listener: AdVideoModelInterface.Listener?) {
        this.listener = listener?.let { WeakReference(it) }
    }

    /**
     * The registry receives the model rather than the surface, so the field is set first.
     */
    override fun setSurface(surface: Surface) {
        this.videoSurface = surface
        VideoRegistry.attachSurface(videoViewId, this)
    }
}
