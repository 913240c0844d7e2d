package com.ad.core.podcast

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Patterns
import com.ad.core.AdSDK
import com.ad.core.adBaseManager.AdBaseManager
import com.ad.core.module.AdDataForModules
import com.ad.core.utils.phone.UtilsPhone
import com.obleno.common.AdPlayer
import com.obleno.common.SDKError
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.common.extension.getCurrentPlayHeadWithDurationCap
import com.obleno.core.download.AdPodcastBreakManager
import com.obleno.core.download.PodcastDownloadManager
import com.obleno.core.updater.AdPlayerListener
import com.obleno.core.updater.PodcastPlayerListener
import com.obleno.core.updater.PodcastUpdateTask
import com.obleno.player.InternalAdPlayer
import java.lang.ref.WeakReference

/**
 * `AdPodcastManager` plays podcast content through an `AdPlayer` and manages the ad breaks
 * inserted into it, reporting the playhead and ad break events to its listeners.
 */
abstract class AdPodcastManager(val settings: AdPodcastManagerSettings?) {
    internal var adBreakManager: AdPodcastBreakManager? = null
    /**
     * Null when AdSDK.applicationContext is null at construction; the download listener methods
     * then do nothing.
     */
    internal val adDownloadManager: PodcastDownloadManager? = AdSDK.applicationContext?.let {
        PodcastDownloadManager(it, this, settings?.conditions)
    }
    /**
     * These initializers run before init, so both listeners exist when init registers them.
     */
    internal val playerListener: AdPlayer.Listener = PodcastPlayerListener(this)
    internal val extendedPlayerListener: AdPlayer.Listener = AdPlayerListener(this)
    @JvmField
    internal val handler: Handler = Handler(Looper.getMainLooper())
    private val playHeadMonitor: PodcastUpdateTask = PodcastUpdateTask(this)

    /**
     * Content plays on the supplied player, else on a new InternalAdPlayer; ads outside VAST
     * always use the separate extendedPlayer.
     */
    val player: AdPlayer = settings?.adPlayerInstance ?: InternalAdPlayer()
    internal val extendedPlayer: InternalAdPlayer = InternalAdPlayer()
    /**
     * Defaults to true when no settings are given.
     */
    val automaticallySecureConnectionForAdURL: Boolean =
        settings?.automaticallySecureConnectionForAdURL ?: true

    /**
     * Weak references, so registering does not keep a listener alive; cleared entries are pruned
     * on add and remove.
     */
    val listeners: MutableList<WeakReference<Listener>> = ArrayList()
    var latestUri: Uri? = null
    /**
     * Decides whether pause, resume and skipAd act on player or extendedPlayer.
     */
    internal var isPlayingExtendedAd = false

    /**
     * Both players get the same hints so neither enqueues nor caches assets.
     */
    init {
        player.enqueueEnabledHint = false
        player.cacheAssetsHint = false
        player.addListener(playerListener)
        extendedPlayer.enqueueEnabledHint = false
        extendedPlayer.cacheAssetsHint = false
        extendedPlayer.addListener(extendedPlayerListener)
    }

    //region -- public methods
    /**
     * Plays back the audio from a remote or local audio file
     */
    open fun play(uri: Uri) {
        // A "rawresource" scheme in any letter case is ignored with no callback; a Uri without a
        // scheme still plays.
        uri.scheme?.let {
            if (it.equals("rawresource", ignoreCase = true))
                return
        }
        this.internalPlay(uri, false)
    }

    /**
     * Interface to register to callbacks from this `AdPodcastManager`
     */
    interface Listener {
        /**
         * Callback to get notified when playback is about to start for a specific content
         * @param url The uri that will be played
         */
        fun willStartPlayingUrl(
            adPodcastManager: AdPodcastManager,
            url: Uri,
            adBreakManager: AdBaseManager?
        )

        /**
         * Callback that tracks the playback playhead of an `AdPodcastManager`
         * @param adPodcastManager The specific `AdPodcastManager` that is managing the playback
         * @param elapsedSec specifies the time that elapsed since this content started playing
         * @param durationSec specifies the duration of this content
         */
        fun onPlayHeadReport(adPodcastManager: AdPodcastManager, elapsedSec: Double, durationSec: Double)

        /**
         * Callback that fires when an `AdPodcastManager` has finished playing
         * @param adPodcastManager
         * @param url
         */
        fun didFinishPlayingUrl(adPodcastManager: AdPodcastManager, url: Uri)

        /**
         * Callback that fires when an `AdPodcastManager` has paused playing
         * @param adPodcastManager
         * @param url
         */
        fun didPausePlayingUrl(adPodcastManager: AdPodcastManager, url: Uri)

        /**
         * Callback that fires when an `AdPodcastManager` has resumed playing
         * @param adPodcastManager
         * @param url
         */
        fun didResumePlayingUrl(adPodcastManager: AdPodcastManager, url: Uri)

        /**
         * Callback that fires when an `AdPodcastManager` has finished the current
         * ad break
         * @param adPodcastManager
         * @param adBreakManager
         */
        fun adBreakEnded(adPodcastManager: AdPodcastManager, adBreakManager: AdBaseManager?)

        /**
         * Callback that fires when an `AdPodcastManager` has started consumting an
         * ad break.
         * @param adPodcastManager
         * @param adBreakManager
         */
        fun adBreakStarted(adPodcastManager: AdPodcastManager, adBreakManager: AdBaseManager?)

        /**
         * Callback for receiving errors from the ad parsing
         * or player component
         */
        fun onError(adPodcastManager: AdPodcastManager, error: Error?)
    }

    /**
     * Add a listener to get delegate callbacks on `AdPodcastManager` events.
     * @param listener
     */
    fun addListener(listener: Listener) {
        listeners.removeAll { it.get() == null }
        // Listeners are compared with ==, so adding an equal listener twice keeps one entry.
        if (listeners.firstOrNull { it.get() == listener } == null) {
            listeners.add(WeakReference(listener))
        }
    }

    fun removeListener(listener: Listener) {
        listeners.removeAll { it.get() == null }
        // Removing a listener that was never added does nothing.
        val listenerReference = listeners.firstOrNull { it.get() == listener } ?: return
        listeners.remove(listenerReference)
    }

    /**
     * Stops the playhead monitoring, ends the current ad and resets both players.
     */
    open fun stop() {
        // Drops any queued playhead update so no report follows stop.
        handler.removeCallbacks(playHeadMonitor)

        // The current ad is ended while the player still holds its state, before reset.
        adBreakManager?.endCurrentAd()
        player.reset()

        extendedPlayer.reset()
        this.isPlayingExtendedAd = false
    }

    fun addDownloadListener(listener: AdPodcastManagerDownloadListener) {
        adDownloadManager?.addListener(listener)
    }

    /**
     * Get information when AdPodcastManager does RAD work
     *
     * @param podcastUri the audio url of the podcast
     * @param json the RAD JSON data
     */
    open fun onRadMetadata(podcastUri: String, json: String) {
        // Does nothing in the base implementation
    }

    /**
     * Get information AdPodcastManager didFinish playing podcast
     */
    open fun onEndPlayback() {
        // Does nothing in the base implementation
    }

    /**
     * Pauses playback; will pause playback of media (ads included), but not polling.
     */
    fun pause() {
        // Only the active player is paused; playhead polling keeps running.
        if (!isPlayingExtendedAd)
            player.pause()
        else extendedPlayer.pause()
    }

    /**
     * Resumes playback from the last known playhead position.
     */
    fun resume() {
        if (!isPlayingExtendedAd) {
            player.play()
        } else {
            extendedPlayer.play()
        }
    }

    /**
     * optional functionality that allows you to play-out a non-VAST-based ad creative using the
     * InternalAdPlayer available in our SDK
     * @param ad
     * @return false if the MediaUrlString could not be set otherwise true
     */
    internal fun playMediaFile(ad: AdDataForModules): Boolean {
        // A null mediaUrlString returns false without touching either player.
        val mediaURL = ad.mediaUrlString ?: return false
        return try {
            if (Patterns.WEB_URL.matcher(mediaURL)
                    .matches() || mediaURL.startsWith(
                    "rawresource://"
                )
            ) {
                // The flag is set first so later pause and resume calls reach extendedPlayer.
                this.isPlayingExtendedAd = true
                player.pause()
                extendedPlayer.load(mediaURL)
                // The ad is registered with the break manager before its playback starts.
                adBreakManager?.insertExtendedAd(ad, true)
                extendedPlayer.play()
                true
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
    }

    fun removeDownloadListener(listener: AdPodcastManagerDownloadListener) {
        adDownloadManager?.removeListener(listener)
    }

    //endregion

    //region ---  package methods
    /**
     * Seeks the main content player to the given position.
     */
    open fun seekTo(position: Double) = player.seekTo(position)

    /**
     * Skips through the break manager; an extended ad is also reset and the main content resumes.
     */
    fun skipAd() {
        val adBreakManager = this.adBreakManager
        adBreakManager?.skipAd()
        if(isPlayingExtendedAd){
            extendedPlayer.reset()
            this.isPlayingExtendedAd = false
            player.play()
        }
    }

    fun update() {
        // The same playhead value feeds the ad break update and the listener reports.
        val currentPlayHead = player.getCurrentPlayHeadWithDurationCap()
        adBreakManager?.updateAdBreakIfNeeded(currentPlayHead)
        UtilsPhone.runIfOnMainThread {
            listeners.forEach {
                // A null duration is reported as 0.0.
                it.get()?.onPlayHeadReport(this@AdPodcastManager, currentPlayHead, player.duration ?: 0.0)
            }
        }
    }
    //endregion

    // Restarts the playhead monitoring right away
    internal fun startMonitoringPlayHead() {
        // Clears any queued run first so the monitor does not run twice, then runs it now on the
        // calling thread.
        handler.removeCallbacks(playHeadMonitor)
        playHeadMonitor.run()
    }

    internal fun stopMonitoringPlayHead() {
        handler.removeCallbacks(playHeadMonitor)
    }

    /**
     * isReconnecting set to true skips willStartPlayingUrl; the remaining steps are unchanged.
     */
    fun internalPlay(uri: Uri, isReconnecting: Boolean) {
        try {
            player.load(uri.toString())
            if (!isReconnecting) listeners.forEach {
                it.get()?.willStartPlayingUrl(this, uri, this.adBreakManager)
            }
            // latestUri changes only after load and play return without throwing.
            player.play()
            latestUri = uri
            // Activation happens after playback starts and is given both players.
            adBreakManager?.activate(player, extendedPlayer)
        } catch (e: Exception) {
            // Failures are logged, not rethrown; latestUri keeps its previous value.
            logPlayError(e.message ?: "unknown")
        }
    }

    internal fun logPlayError(error: String) {
        val eventParams = mutableMapOf<String, String>()
        eventParams["error"] = SDKError.SDKErrorCode.PLAYBACK_ERROR.rawValue.toString()
        // Caps the message at 200 characters, e.g. a 500-character message keeps its first 200.
        eventParams["errorMessage"] = error.take(200)
        AdSDK.analytics?.log(
            AnalyticsEvent(
                "ad-podcast-manager-play-error", "ADREN", AnalyticsCollector.Level.ERROR, eventParams
            )
        )
    }

    internal fun onAdBreakEnded() {
        // Without an ad break manager, no listener is notified.
        adBreakManager?.let { adBreaMan ->
            listeners.forEach { it.get()?.adBreakEnded(this, adBreaMan) }
        }
    }

    internal fun onAdBreakStarted() {
        adBreakManager?.let { adBreaMan ->
            listeners.forEach { it.get()?.adBreakStarted(this, adBreaMan) }
        }
    }
}
