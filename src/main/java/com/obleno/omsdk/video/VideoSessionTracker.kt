/*
 * Tracks a video ad session for one video view, found by id through AdVideoUIManager. It passes
 * player state changes, click-throughs and friendly obstructions to the ad session and media
 * events supplied by BaseOmsdkTracker. The tracker registers itself as a UI manager listener when
 * constructed, and the callbacks that carry a view id ignore any id other than the one in the
 * tracker data. Starting and state processing run in coroutineScope launches. States that arrive
 * before the session starts are queued in pendingStates, and states that arrive after it ends are
 * dropped. Friendly obstructions are kept in a local list that mirrors what was added to the ad
 * session.
 */
package com.obleno.omsdk.video

import android.view.View

import com.ad.core.video.AdVideoFriendlyObstruction
import com.ad.core.video.AdVideoFriendlyObstructionPurpose
import com.ad.core.video.AdVideoUIManager
import com.ad.core.video.AdVideoView
import com.obleno.common.log.DefaultLogger
import com.obleno.common.video.AdVideoState
import com.obleno.omsdk.adsession.AdSessionType
import com.obleno.omsdk.adsession.FriendlyObstructionPurpose
import com.obleno.omsdk.adsession.ImpressionType
import com.obleno.omsdk.adsession.VerificationScriptResource
import com.obleno.omsdk.media.InteractionType
import com.obleno.omsdk.media.PlayerState
import com.obleno.omsdk.mediatracking.BaseOmsdkTracker
import com.obleno.omsdk.mediatracking.OmsdkAdEventsFactory
import com.obleno.omsdk.mediatracking.OmsdkAdSessionFactory
import com.obleno.omsdk.mediatracking.OmsdkMediaEventsFactory
import com.obleno.omsdk.mediatracking.OmsdkTrackerData

import kotlinx.coroutines.launch

internal class VideoSessionTracker(verificationScriptResources: List<VerificationScriptResource>,
                                   omsdkAdSessionFactory: OmsdkAdSessionFactory,
                                   omsdkAdEventsFactory: OmsdkAdEventsFactory,
                                   omsdkVideoEventsFactory: OmsdkMediaEventsFactory,
                                   omsdkVideoData: OmsdkTrackerData): BaseOmsdkTracker(omsdkAdSessionFactory,
                                                                                       omsdkAdEventsFactory,
                                                                                       omsdkVideoEventsFactory,
                                                                                       verificationScriptResources,
                                                                                       omsdkVideoData,
                                                                                       AdSessionType.VIDEO,
                                                                                       ImpressionType.BEGIN_TO_RENDER),
                                                AdVideoUIManager.Listener {
    /**
     * Looked up once in init, replaced by onVideoViewChanged and cleared by onLifecycleDestroy; if
     * it is null when the start coroutine runs, a start error is logged instead of registering a
     * view.
     */
    private var videoView: AdVideoView? = null
    private val videoViewId: Int? = omsdkVideoData.videoViewId
    /**
     * Set only from the result of registerVideoView in onStartTracking; while false, onSetSurface
     * registers the surface it is handed.
     */
    private var videoViewRegistered = false

    /**
     * Last state reported to the media events, used to suppress repeats; it is seeded from the
     * view's state, so a first change to the state the view already has sends nothing.
     */
    internal var currentVideoState: AdVideoState? = null
    internal val friendlyObstructions = ArrayList<AdVideoFriendlyObstruction>()

    init {
        // With a null videoViewId no lookup happens, videoView stays null, and every id-filtered
        // callback ignores its events.
        videoView = videoViewId?.let { AdVideoUIManager.getVideoView(it) }
        currentVideoState = videoView?.state
        AdVideoUIManager.addListener(this)
    }

    /**
     * Appends the view's obstructions and then walks the whole list, so entries already present
     * are handed to the ad session again; no duplicate check is made here.
     */
    internal fun addFriendlyObstructions(view: AdVideoView) {
        friendlyObstructions.addAll(view.friendlyObstructionList)
        friendlyObstructions.forEach { friendlyObstruction ->
            adSession?.addFriendlyObstruction(friendlyObstruction.view,
                                              generateFriendlyObstructionPurpose(friendlyObstruction.purpose),
                                              friendlyObstruction.detailedReason)
        }
    }

    /**
     * Three cases decided by session phase: not started means queue, active means report if
     * changed, anything else means drop.
     */
    private fun processPlayerState(playerState: PlayerState) {
        if (notStarted()) {
            DefaultLogger.i("OmsdkTracker", "processPlayerState(): Adding pending state $playerState since ad Session is NOT started yet")
            pendingStates.add(playerState)
        } else if (isSessionActive()) {
            // Example: stored NORMAL and incoming FULLSCREEN differ, so
            // playerStateChange(FULLSCREEN) is sent and FULLSCREEN is stored; a second FULLSCREEN
            // is then skipped. A null stored state lets any state through.
            val currentOMSDKState = currentVideoState?.let { generatePlayerStateFromAdViewState(it) }
            if (currentOMSDKState != playerState) {
                DefaultLogger.i("OmsdkTracker", "processPlayerState(): Calling videoEvents.playerStateChange for $playerState (during active session)")
                mediaEvents?.playerStateChange(playerState)
                currentVideoState = generateAdVideoStateFromPlayerState(playerState)
            }
        } else {
            DefaultLogger.d("OmsdkTracker", "Dropping PlayerState: $playerState as the ad session is finished")
        }
    }

    /**
     * Returns without waiting; the state is checked and reported later inside the coroutine.
     */
    fun onPlayerStateChange(playerState: PlayerState) {
        coroutineScope.launch {
            processPlayerState(playerState)
        }
    }

    /**
     * Only MEDIA_CONTROLS changes name, to VIDEO_CONTROLS; the when is exhaustive, so a new enum
     * value needs a branch here.
     */
    internal fun generateFriendlyObstructionPurpose(obstructionPurpose: AdVideoFriendlyObstructionPurpose) = when (obstructionPurpose) {
        AdVideoFriendlyObstructionPurpose.CLOSE_AD -> FriendlyObstructionPurpose.CLOSE_AD
        AdVideoFriendlyObstructionPurpose.MEDIA_CONTROLS -> FriendlyObstructionPurpose.VIDEO_CONTROLS
        AdVideoFriendlyObstructionPurpose.NOT_VISIBLE -> FriendlyObstructionPurpose.NOT_VISIBLE
        AdVideoFriendlyObstructionPurpose.OTHER -> FriendlyObstructionPurpose.OTHER
    }

    /**
     * One-to-one by name; generateAdVideoStateFromPlayerState is its exact inverse, so a round
     * trip returns the same value.
     */
    internal fun generatePlayerStateFromAdViewState(adVideoState: AdVideoState) = when (adVideoState) {
        AdVideoState.COLLAPSED -> PlayerState.COLLAPSED
        AdVideoState.EXPANDED -> PlayerState.EXPANDED
        AdVideoState.FULLSCREEN -> PlayerState.FULLSCREEN
        AdVideoState.MINIMIZED -> PlayerState.MINIMIZED
        AdVideoState.NORMAL -> PlayerState.NORMAL
    }

    internal fun generateAdVideoStateFromPlayerState(playerState: PlayerState) = when (playerState) {
        PlayerState.COLLAPSED -> AdVideoState.COLLAPSED
        PlayerState.EXPANDED -> AdVideoState.EXPANDED
        PlayerState.FULLSCREEN -> AdVideoState.FULLSCREEN
        PlayerState.MINIMIZED -> AdVideoState.MINIMIZED
        PlayerState.NORMAL -> AdVideoState.NORMAL
    }

    /**
     * Returns true at once, before the coroutine runs, so the result never reflects whether a view
     * was registered.
     */
    override fun onStartTracking(): Boolean {
        // Register the video view (if any) before the session starts tracking
        coroutineScope.launch {
            val currentVideoView = videoView
            if (currentVideoView != null) {
                // Registration comes before startTracking so the ad view and obstructions are on
                // the session when it starts.
                videoViewRegistered = registerVideoView(currentVideoView)
            } else {
                logSessionStartError()
            }
            startTracking()
        }
        return true
    }

    /**
     * Matching uses the obstruction's equals, the same test that contains and remove use below.
     */
    internal fun isFriendlyObstructionRegistered(friendlyObstruction: AdVideoFriendlyObstruction) = friendlyObstructions.any {
        it == friendlyObstruction
    }

    /**
     * The local flag shadows the field, so this method never sets videoViewRegistered itself; only
     * onStartTracking stores its result.
     */
    internal fun registerVideoView(videoView: AdVideoView): Boolean {
        var videoViewRegistered = false
        // Obstructions are added even when neither a surface nor a texture view exists and the
        // method returns false.
        addFriendlyObstructions(videoView)
        when {
            // A surface view takes precedence; the texture view is used only when surfaceView is
            // null.
            videoView.surfaceView != null -> {
                videoView.surfaceView?.let {
                    videoViewRegistered = true
                    adSession?.registerAdView(it)
                }
            }
            videoView.textureView != null -> {
                videoView.textureView?.let {
                    videoViewRegistered = true
                    adSession?.registerAdView(it)
                }
            }
        }

        return videoViewRegistered
    }

    /**
     * Clears both the local list and every obstruction on the session, including any added through
     * onSetSurface.
     */
    internal fun removeAllFriendlyObstructions() {
        friendlyObstructions.clear()
        adSession?.removeAllFriendlyObstructions()
    }

    internal fun removeFriendlyObstruction(friendlyObstruction: AdVideoFriendlyObstruction) {
        // An obstruction unknown to the local list is not removed from the session.
        if (friendlyObstructions.contains(friendlyObstruction)) {
            friendlyObstructions.remove(friendlyObstruction)
            adSession?.removeFriendlyObstruction(friendlyObstruction.view)
        }
    }

    override fun onRegisterFriendlyObstruction(viewId: Int, friendlyObstruction: AdVideoFriendlyObstruction) {
        // Duplicates by equals are skipped, so repeated registrations reach the session once.
        if (videoViewId != null && viewId == videoViewId && !isFriendlyObstructionRegistered(friendlyObstruction)) {
            friendlyObstructions.add(friendlyObstruction)
            adSession?.addFriendlyObstruction(friendlyObstruction.view,
                                              generateFriendlyObstructionPurpose(friendlyObstruction.purpose),
                                              friendlyObstruction.detailedReason)
        }
    }

    override fun onUnregisterAllFriendlyObstruction(viewId: Int) {
        if (videoViewId != null && viewId == videoViewId) {
            removeAllFriendlyObstructions()
        }
    }

    override fun onUnregisterFriendlyObstruction(viewId: Int, friendlyObstruction: AdVideoFriendlyObstruction) {
        if (videoViewId != null && viewId == videoViewId) {
            removeFriendlyObstruction(friendlyObstruction)
        }
    }

    override fun onVideoClickThrough(viewId: Int) {
        if (videoViewId != null && viewId == videoViewId) {
            onUserInteraction(InteractionType.CLICK)
        }
    }

    override fun onVideoStateChanged(viewId: Int, newState: AdVideoState) {
        if (videoViewId != null && viewId == videoViewId) {
            onPlayerStateChange(generatePlayerStateFromAdViewState(newState))
        }
    }

    override fun onVideoViewChanged(viewId: Int, newVideoView: AdVideoView?) {
        if (videoViewId != null && viewId == videoViewId) {
            // Compared with equals; a new non-null view has its surface and obstructions
            // registered, while null only clears the reference.
            if (newVideoView != videoView) {
                videoView = newVideoView
                if (newVideoView != null) {
                    registerVideoView(newVideoView)
                }
            }
        }
    }

    override fun onLifecycleDestroy() {
        videoView = null
    }

    /**
     * This callback has no view id filter, and it does not change videoViewRegistered, so each
     * call made while the flag is false registers the given view again.
     */
    override fun onSetSurface(view: View, adVideoView: AdVideoView) {
        if (!videoViewRegistered) {
            adSession?.registerAdView(view)
            addFriendlyObstructions(adVideoView)
        }
    }
}
