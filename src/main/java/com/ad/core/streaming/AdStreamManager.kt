/*
 * Plays a stream on an AdPlayer, tracks ad breaks found inside that stream, notifies weakly held
 * listeners and logs analytics events. Playback starts through play or playUri, and subclasses
 * supply onMetadataFromPlayer to handle the player's metadata. A detected break goes to
 * adBreakDetected. The first detection creates one AdBreakManager, activates it on the player and
 * starts a main-thread timeout that calls adBreakFinished. Later detections reuse that manager,
 * restart the timeout and add an ad through getAdFromUrl. adBreakFinished deactivates the manager
 * and clears it, so the next detection opens a new break.
 */
package com.ad.core.streaming

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Patterns
import com.ad.core.AdSDK
import com.ad.core.AdvertisementSettings
import com.ad.core.adBaseManager.AdBaseManager
import com.ad.core.adBaseManager.internal.AdDataImpl
import com.ad.core.adFetcher.model.Ad
import com.ad.core.adFetcher.model.CompanionAds
import com.ad.core.adFetcher.model.Creative
import com.ad.core.adFetcher.model.InLine
import com.ad.core.adFetcher.model.Linear
import com.ad.core.analytics.defaultAnalyticsParams
import com.ad.core.module.AdDataForModules
import com.ad.core.module.ModuleManager
import com.ad.core.utils.common.extension.toMillisecondsTimestamp
import com.obleno.common.AdPlayer
import com.obleno.common.SDKError
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.common.analytics.AnalyticsLifecycle
import com.obleno.core.buffering.AdBreakManager
import com.obleno.core.metadata.AdRequestLauncher
import com.obleno.core.metadata.PlayerEventListener
import com.obleno.player.InternalAdPlayer
import java.lang.ref.WeakReference

/**
 * With null settings, secure ad URLs default to true, an InternalAdPlayer is created and the
 * enqueue hint is false.
 */
abstract class AdStreamManager(val settings: AdManagerStreamingSettings?) {
    /**
     * Callbacks go to each registered listener whose weak reference is still set; listeners that
     * have been collected are skipped.
     */
    interface Listener {
        /**
         * Invoked with [url] before playback of it begins.
         */
        fun willStartPlayingUrl(adStreamManager: AdStreamManager, url: Uri)

        /**
         * Invoked with [metadataItem] each time a metadata change is received.
         */
        fun onMetadataChanged(adStreamManager: AdStreamManager, metadataItem: AdPlayer.MetadataItem)

        /**
         * Invoked with [url] each time the stream resumes after a pause.
         */
        fun didResumePlayingUrl(adStreamManager: AdStreamManager, url: Uri)

        /**
         * Invoked with each [url] stream after a pause.
         */
        fun didPausePlayingUrl(adStreamManager: AdStreamManager, url: Uri)

        /**
         * Invoked with each [url] stream after successful completion.
         */
        fun didFinishPlayingUrl(adStreamManager: AdStreamManager, url: Uri)

        /**
         * Invoked with [adBaseManager] when an ad break is started.
         */
        fun adBreakStarted(adStreamManager: AdStreamManager, adBaseManager: AdBaseManager)

        /**
         * Invoked with [adBaseManager] when an ad break is ended.
         */
        fun adBreakEnded(adStreamManager: AdStreamManager, adBaseManager: AdBaseManager)

        fun onDvrMetadataReceived(adStreamManager: AdStreamManager, dvrBufferInfo: DvrBufferInfo?)

        fun onError(adStreamManager: AdStreamManager, error: Error)
    }

    internal val builder = StringBuilder()
    internal val adDataPrefix = "adwData="
    internal var stopped = true

    /**
     * True unless settings are given and explicitly set it to false.
     */
    val automaticallySecureConnectionForAdURL = settings?.automaticallySecureConnectionForAdURL ?: true

    val playerListener: AdPlayer.Listener = PlayerEventListener(this)

    /**
     * Listeners are held weakly, so registering one does not keep it alive; addListener and
     * removeListener prune cleared entries.
     */
    var listenerList = mutableListOf<WeakReference<Listener>>()
    var player: AdPlayer = settings?.adPlayerInstance ?: InternalAdPlayer()

    /**
     * Bound to the main looper, so the break timeout runnable always runs on the main thread.
     */
    internal val handler = Handler(Looper.getMainLooper())
    internal var adBreakStartedAt: Long = 0
    /**
     * Milliseconds left in the current break; playMediaFile resets it to -1 together with
     * adBreakStartedAt set to 0.
     */
    internal var adBreakTimeout: Long = -1
    /**
     * A single instance, so removeCallbacks can cancel exactly the timeout that was posted
     * earlier.
     */
    internal val adBreakFinishRunnable = Runnable { adBreakFinished() }

    internal var adBreakTimestamp: Long? = null
    /**
     * Non-null only while a break is open; null means the next detection starts a new break.
     */
    internal var adBreakManager: AdBreakManager? = null
    var latestUri: Uri? = null

    /**
     * Set by playMediaFile and cleared by playUri; while true, stop leaves the current break open.
     */
    var isPlayingExtendedAd = false

    internal val currentAdBaseManager: AdBaseManager?
        get() = adBreakManager

    /**
     * The hints are set before the listener is attached, and asset caching is always turned off.
     */
    init {
        player.enqueueEnabledHint = settings?.enqueueEnabled ?: false
        player.cacheAssetsHint = false
        player.addListener(playerListener)
    }

    // A metadata item counts as complete when its value, stripped of quotes, ends with a comma
    internal fun isMetadataComplete(metadataItem: AdPlayer.MetadataItem?): Boolean {
        // Null counts as complete. For example, "'a=1,'" trims to a=1, and ends with a comma, so
        // it returns true; an empty value has no last character and returns false.
        return metadataItem == null || metadataItem.value.trim('\'').lastOrNull() == ','
    }

    abstract fun onMetadataFromPlayer(metadataList: MutableList<AdPlayer.MetadataItem>?, metadataTimestamp: Long)

    open fun onFirstChunkPlay() {
        /* do nothing */
    }

    fun pause() {
        player.pause()
    }

    /**
     * Timeout is the break length minus the time since detection. For example, if duration
     * converts to 30000 ms and detection was 500 ms ago, the timeout is 29500 ms. A negative
     * result makes the Handler run the finish as soon as possible.
     */
    fun adBreakDetected(url: String?, adId: String?, duration: Double, detectionTimestamp: Long) {
        val elapsed = SystemClock.uptimeMillis() - detectionTimestamp
        adBreakTimeout = duration.toMillisecondsTimestamp() - elapsed

        // Only the first detection of a break notifies adBreakStarted, logs the start, registers
        // with ModuleManager and activates the manager on the player.
        if (adBreakManager == null) {
            adBreakManager = AdBreakManager()
            adBreakManager?.videoViewId = settings?.videoViewId
            adBreakManager?.also {
                for (weakRef in listenerList) {
                    weakRef.get()?.adBreakStarted(this, it)
                }

                val clientParams = mutableMapOf<String, Any>()
                // getOrNull passes null when the manager has no ads yet or the index is out of
                // range.
                clientParams.putAll(it.defaultAnalyticsParams(it.ads.getOrNull(it.currentIndex), null))
                AdSDK.analytics?.log(
                    AnalyticsEvent(
                        "ad-stream-manager-ad-break-started",
                        protocolName = "ADREN",
                        level = AnalyticsCollector.Level.INFO,
                        params = clientParams,
                        customData = it.analyticsLifecycle?.customData?.params?.toMap()
                    )
                )

                ModuleManager.adBaseManagerCreatedWith(it)
                it.activate(player)
            }
        }

        // Every detection restarts the timer, and removing before posting keeps at most one
        // timeout pending.
        adBreakManager?.also {
            adBreakStartedAt = SystemClock.uptimeMillis()

            handler.removeCallbacks(adBreakFinishRunnable)
            handler.postDelayed(adBreakFinishRunnable, adBreakTimeout)
        }

        // An ad is added for every detection, including the first one.
        getAdFromUrl(url, adId, duration, detectionTimestamp)
    }

    /**
     * Does nothing outside a break. The timer is cancelled first so it cannot fire again, and the
     * manager is cleared last so listeners and analytics still see it.
     */
    fun adBreakFinished() {
        adBreakManager?.also {
            handler.removeCallbacks(adBreakFinishRunnable)

            it.deactivate()

            for (weakRef in listenerList) {
                weakRef.get()?.adBreakEnded(this, it)
            }

            val clientParams = mutableMapOf<String, Any>()
            clientParams.putAll(it.defaultAnalyticsParams(it.ads.getOrNull(it.currentIndex), null))
            AdSDK.analytics?.log(
                AnalyticsEvent(
                    "ad-stream-manager-ad-break-ended",
                    protocolName = "ADREN",
                    level = AnalyticsCollector.Level.INFO,
                    params = clientParams,
                    customData = it.analyticsLifecycle?.customData?.params?.toMap()
                )
            )

            adBreakManager = null
        }
    }

    /**
     * Prunes collected references, then ignores a listener that is already equal to a registered
     * one, so each listener is held once.
     */
    fun addListener(listener: Listener) {
        val iterator = listenerList.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().get() == null) {
                iterator.remove()
            }
        }

        for (ref in listenerList) {
            if (ref.get() == listener) {
                return
            }
        }

        listenerList.add(WeakReference(listener))
    }

    /**
     * Removes only the first matching entry; removing an unregistered listener is a no-op apart
     * from the pruning.
     */
    fun removeListener(listener: Listener) {
        val iterator = listenerList.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next().get()
            if (entry == null) {
                iterator.remove()
            }
        }

        val matchIterator = listenerList.iterator()
        while (matchIterator.hasNext()) {
            val entry = matchIterator.next().get()
            if (entry == listener) {
                matchIterator.remove()
                break
            }
        }
    }

    /**
     * Companion data is dropped when no break is open.
     */
    fun companionDetected(adId: String, htmlData: String) {
        adBreakManager?.addCompanion(adId, htmlData)
    }

    fun markCompanionOnAd(adId: String) {
        adBreakManager?.markCompanionOnAd(adId)
    }

    fun resume() {
        player.play()
    }

    open fun stop() {
        stopped = true
        // While an extended ad plays, the break and its manager stay in place across stop.
        if (!isPlayingExtendedAd) {
            adBreakFinished()
        }
        player.reset()
    }

    open fun play(url: String) {
        try {
            if (!Patterns.WEB_URL.matcher(url).matches() &&
                !url.startsWith("rawresource://")
            ) {
                return
            }

            playUri(Uri.parse(url), false)
        } catch (e: Exception) {
            logPlayError(e.message ?: "unknown")
        }
    }

    /**
     * Cancels the break timeout so the break timer cannot end the extended ad. The player is reset
     * before the URL is checked, so a false return still leaves it reset. Returns false for a null
     * or rejected URL or for any exception.
     */
    internal fun playMediaFile(ad: AdDataForModules): Boolean {
        handler.removeCallbacks(adBreakFinishRunnable)
        adBreakStartedAt = 0
        adBreakTimeout = -1

        player.reset()

        val mediaUrlStr = ad.mediaUrlString ?: return false
        return try {
            if (!Patterns.WEB_URL.matcher(mediaUrlStr).matches() &&
                !mediaUrlStr.startsWith("rawresource://")
            ) {
                return false
            }

            isPlayingExtendedAd = true
            player.enqueue(mediaUrlStr, 0)
            player.load(mediaUrlStr)
            player.play()
            // Adds the ad to the open break, if there is one, after playback has started.
            adBreakManager?.insertAd(ad, null, null, true)

            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * When isReconnecting is true, willStartPlayingUrl is not sent. Errors are swallowed, so
     * latestUri keeps its old value if enqueue or load throws.
     */
    fun playUri(uri: Uri, isReconnecting: Boolean) {
        try {
            isPlayingExtendedAd = false
            player.enqueue(uri.toString(), 0)
            player.load(uri.toString())

            if (!isReconnecting) {
                for (weakRef in listenerList) {
                    weakRef.get()?.willStartPlayingUrl(this, uri)
                }
            }

            latestUri = uri
            player.play()
        } catch (e: Exception) {
            /* do nothing */
        }
    }

    /**
     * Builds a placeholder ad with a single creative that holds an empty Linear and an empty
     * companion list.
     */
    internal fun getAdFromUrl(url: String?, adId: String?, duration: Double, detectionTimestamp: Long) {
        var extractedAd = AdDataImpl(
            null,
            Ad(
                null,
                null,
                null,
                null,
                InLine(
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    mutableListOf(),
                    creatives = mutableListOf(
                        Creative(
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            Linear(),
                            null,
                            CompanionAds(null, mutableListOf(), null),
                            null
                        )
                    ),
                    null,
                    null,
                    null
                ),
                null,
                null
            ),
            emptyList(),
            false
        )

        if (url != null) {
            try {
                // On success the request launcher receives the placeholder and the method returns
                // without inserting anything itself.
                AdvertisementSettings.getAdvertisingSettings(AdRequestLauncher(this, url, extractedAd, adId, duration, detectionTimestamp))
                return
            } catch (e: Exception) {
                // The message is cut to 200 characters, and the code falls through to insert the
                // placeholder as if no URL had been given.
                AdSDK.analytics?.log(
                    AnalyticsEvent(
                        "ad-stream-manager-load-ad-error",
                        protocolName = "ADREN",
                        level = AnalyticsCollector.Level.ERROR,
                        params = mapOf(
                            "error" to SDKError.SDKErrorCode.PLAYBACK_ERROR.rawValue.toString(),
                            "errorMessage" to (e.message ?: "unknown").take(200)
                        )
                    )
                )
            }
        }

        extractedAd.id = adId
        // Creates an analytics lifecycle when missing, before the placeholder is inserted with the
        // break's duration and detection time.
        adBreakManager?.let {
            if (it.analyticsLifecycle == null) {
                it.analyticsLifecycle = AnalyticsLifecycle(it.analyticsCustomData)
            }
        }
        adBreakManager?.insertAd(extractedAd, duration, detectionTimestamp, addCompanion = false)
    }

    /**
     * Logs a playback error whose message is cut to 200 characters.
     */
    internal fun logPlayError(errMessage: String) {
        AdSDK.analytics?.log(
            AnalyticsEvent(
                "ad-stream-manager-play-error",
                protocolName = "ADREN",
                level = AnalyticsCollector.Level.ERROR,
                params = mapOf(
                    "error" to SDKError.SDKErrorCode.PLAYBACK_ERROR.rawValue.toString(),
                    "errorMessage" to errMessage.take(200)
                )
            )
        )
    }
}
