/*
 * Plays an ordered list of ads through an AdPlayer and reports their lifecycle to listeners,
 * analytics and the ad server. prepare() rebuilds the ad list from the constructor snapshot,
 * creates or reuses a player, enqueues every ad and advances to the first one. The lists adsList,
 * adStateList, adStartedPlaying and adDurations are read by the same currentAdIndex, where -1
 * means no current ad. play, pause, resume and skip look at the current ad's state before they
 * call the player. The player reports back through the AdPlayer.Listener callbacks, which update
 * that state and call advanceToNextAd; after the last ad, advanceToNextAd reports unfilled slots,
 * sends AllAdsCompleted and detaches from the player until the next prepare().
 */
package com.obleno.core.manager

import android.content.Context
import android.media.AudioManager
import com.ad.core.AdSDK
import com.ad.core.adBaseManager.AdBaseManagerAdapter
import com.ad.core.adBaseManager.AdBaseManagerListener
import com.ad.core.adBaseManager.AdEvent
import com.ad.core.adBaseManager.internal.ImpressionsAndTrackingsReporting
import com.ad.core.adFetcher.model.Tracking
import com.ad.core.adManager.AdManager
import com.ad.core.adManager.AdManagerListener
import com.ad.core.adManager.AdManagerSettings
import com.ad.core.analytics.defaultAnalyticsParams
import com.ad.core.cache.AssetQuality
import com.ad.core.cache.CachePolicy
import com.ad.core.macro.MacroContext
import com.ad.core.module.AdBaseManagerForModules
import com.ad.core.module.AdDataForModules
import com.ad.core.module.AdManagerModuleListener
import com.ad.core.palSdk.PalNonceHandlerInterface
import com.ad.core.utils.common.extension.toMillisecondsTimestamp
import com.ad.core.utils.phone.UtilsPhone
import com.obleno.common.AdPlayer
import com.obleno.common.SDKError
import com.obleno.common.Utils
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsCustomData
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.common.analytics.AnalyticsLifecycle
import com.obleno.common.macro.VASTErrorCode
import com.obleno.player.InternalAdPlayer
import com.obleno.core.clientinfo.ClientUaProvider
import com.obleno.core.module.AdManagerModuleEvent
import com.obleno.core.playback.AdStateEvent
import com.obleno.core.playback.ContinuousPlayListener
import com.obleno.core.playback.ContinuousPlayMonitor
import com.obleno.core.playback.PositionTracker
import java.lang.ref.WeakReference

/**
 * The `DefaultAdManager` is the SDK default implementation for an `AdManager`.
 *
 * Ads are set up for playback when `prepare()` is called and played when `play()` is called.
 */
class DefaultAdManager(
    val adsList: MutableList<AdDataForModules>,
    val noAdsErrorMap: Map<Int, List<String>>?,
    val maxAds: Int,
    val enableExpectedAdsReporting: Boolean,
) : AdManager, AdBaseManagerForModules, AdPlayer.Listener,
    ContinuousPlayListener {

    companion object

    /**
     * Keeps a weak reference to the current _AdBaseManagerListener_ for receiving player events.
     */
    internal var adBaseManagerListener: WeakReference<AdBaseManagerListener>? = null

    /**
     * Keeps a weak reference to the current _AdManagerListener_ for receiving player events.
     */
    internal var adManagerListener: WeakReference<AdManagerListener>? = null

    /**
     * Report the events to the adserver.
     */
    override var impressionsAndTrackingsReporting: ImpressionsAndTrackingsReporting =
        ImpressionsAndTrackingsReporting()

    /**
     * Filled from adManagerSettings.videoViewId in prepare(), converted with toInt().
     */
    override var videoViewId: Int? = null

    /**
     * Keeps Ad SDK player at the moment.
     */
    override var adPlayer: AdPlayer? = null

    /**
     * Send ads events to multiple listeners like different SDKs now being a part of the Ad SDK can get Ad SDK events.
     */
    internal var adManagerModuleListeners: HashSet<WeakReference<AdManagerModuleListener>> =
        HashSet()

    /**
     * Snapshot of the constructor list. prepare() restores adsList from it, so ads added with
     * addAd or dropped with removeAd last only until the next prepare().
     */
    private val initialAds: List<AdDataForModules> = adsList.toList()

    /**
     * List of ads that will be played.
     *
     * This may be read, but not modified directly.
     */
    override val ads: List<AdDataForModules>
        get() = adsList.toList()

    /**
     * Read only in prepare(). It supplies the player instance and overrides for cache policy,
     * asset quality, enqueueing, video view id and max bit rate, so changes made later take effect
     * on the next prepare().
     */
    override var adManagerSettings: AdManagerSettings? = null

    /**
     * Base context that currentMacroContext deep-copies on each read before adding live playback
     * values; that getter never writes to this field.
     */
    override var macroContext: MacroContext? = null

    /**
     * Held weakly, so an adapter that is no longer referenced elsewhere is dropped without a call
     * to removeAdBaseManagerAdapter().
     */
    override var adBaseManagerAdapter: WeakReference<AdBaseManagerAdapter>? = null

    override var analyticsLifecycle: AnalyticsLifecycle? = null

    /**
     * Expose PAL handler through an overridden variable
     */
    override var palNonceHandler: PalNonceHandlerInterface? = null

    /**
     * Keeps player playback state.
     */
    internal var listeningToAdPlayer = false

    /**
     * Keeps ads playback state.
     */
    internal var adStateList: MutableList<AdEvent.Type.State> = arrayListOf()

    /**
     * Returns the current time position of the ad playing.
     *
     * @return Ad current time in seconds.
     */
    override val currentTime: Double
        get() = adPlayer?.currentTime ?: 0.0

    /**
     * Keeps the current ad index being played.
     */
    internal var currentAdIndex = -1

    /**
     * Signals to play immediately an ad after internal load.
     */
    private var playRequested = false

    /**
     * Keeps track of each ad start playing, so as to avoid duplicated reporting.
     */
    internal val adStartedPlaying: MutableList<Boolean> = arrayListOf()

    /**
     * Keeps the volume state.
     */
    private var isMuted: Boolean? = null

    /**
     * Keeps the prior volume state.
     */
    private var streamVolume: Int = 0

    /**
     * Set when the player reports the end of an ad; once the next ad is set up, it is played
     * in case play was requested.
     */
    internal var onEndedCalled = false

    /**
     * Set once all ads are completed, so that further play calls do not advance again.
     * It is set to false on prepare().
     */
    private var allAdsCompleted = false

    /**
     * Holds the information about the tracking events playing order.
     */
    internal val trackingPositionsOrder: PositionTracker = PositionTracker()

    /**
     * Utility class that monitors continuous play events from the ad player
     */
    internal var continuousPlay: ContinuousPlayMonitor? = null

    /**
     * Keeps preferred max bitrate setting.
     */
    var preferredMaxBitRate: Int = 0

    /**
     * Keeps cache policy setting.
     */
    var cachePolicy: Set<CachePolicy> = emptySet()

    /**
     * Keeps asset quality setting.
     */
    var assetQuality: AssetQuality = AssetQuality.HIGH

    /**
     * Boolean telling if the ads are enqueued in the player when prepare() is called.
     */
    var enqueueEnabled: Boolean = true

    /**
     * Keeps ads being requested by the player.
     */
    private var adLoadCount: Int = 0

    /**
     * Keeps ads durations as reported by the player.
     */
    private val adDurations: ArrayList<Double?> = arrayListOf()

    /**
     * Reading returns null until a lifecycle exists. Setting the data builds a new
     * AnalyticsLifecycle: the existing id is carried over when there is one, otherwise a lifecycle
     * is built from the value alone.
     */
    override var analyticsCustomData: AnalyticsCustomData?
        get() = analyticsLifecycle?.customData
        set(value) {
            analyticsLifecycle = if (analyticsLifecycle != null) {
                AnalyticsLifecycle(value, analyticsLifecycle!!.id)
            } else {
                AnalyticsLifecycle(value)
            }
        }

    /**
     * Starts playing the current ad.
     */
    override fun play() {

        // Remembered so that advanceToNextAd can start the next ad by itself after the player
        // reports an end. reset() clears it.
        playRequested = true

        // If playback was not prepared and there are no ads, advance to complete the ads.
        if (currentAdIndex == -1 && adsList.size == 0 && !allAdsCompleted) {
            // With no ads and no ad current, currentAdIndex -1 equals adsList.size - 1, so
            // advancing goes straight to the last-ad branch. That branch sends the empty-ad events
            // and AllAdsCompleted, and allAdsCompleted then blocks a second run.
            advanceToNextAd()
            return
        }

        // In case the current ad has failed and the player is waiting for it, then advance to the next ad.
        if (currentAdIndex != -1 && adStateList[currentAdIndex] == AdEvent.Type.State.PlaybackError) {
            // A failed current ad is left behind: advanceToNextAd keeps its PlaybackError state
            // and moves on, so the check below sees the state of the ad that follows.
            advanceToNextAd()
        }

        // Logged only as an integration hint. The method carries on, but with no current ad the
        // state below resolves to Unknown and the player is not told to play.
        if (currentAdIndex == -1) {
            val eventName = "ad-manager-play-no-prepare"
            val level = AnalyticsCollector.Level.INFO
            val params = mutableMapOf<String, Any>()
            params.putAll(defaultAnalyticsParams(null, null))
            val event = AnalyticsEvent(
                eventName,
                "INTEGRATION",
                level,
                params,
                analyticsCustomData?.params?.toMap(),
            )
            AdSDK.analytics?.log(event)
        }

        adPlayer?.let { player ->

            val adState = if (currentAdIndex == -1) {
                AdEvent.Type.State.Unknown
            } else {
                adStateList[currentAdIndex]
            }

            // Only an ad that has not started yet is played from here; a paused ad in
            // DidPausePlaying goes through resume() instead.
            if (adState == AdEvent.Type.State.Initialized
                || adState == AdEvent.Type.State.PreparingForPlay
                || adState == AdEvent.Type.State.ReadyForPlay
            ) {
                // Ensure player in the correct state before triggering play
                if (player.currentTime == 0.0) {
                    player.play()
                }
            }
        }

    }

    /**
     * Unlike play(), this neither sets playRequested nor checks the play head. It tells the player
     * to play whenever the current ad is paused, preparing, ready or buffering, and does nothing
     * when no ad is current or no player exists.
     */
    override fun resume() {
        adPlayer?.let {

            val adState = if (currentAdIndex == -1) {
                AdEvent.Type.State.Unknown
            } else {
                adStateList[currentAdIndex]
            }

            if (adState == AdEvent.Type.State.DidPausePlaying
                || adState == AdEvent.Type.State.PreparingForPlay
                || adState == AdEvent.Type.State.ReadyForPlay
                || adState == AdEvent.Type.State.WillStartBuffering
                || adState == AdEvent.Type.State.DidFinishBuffering
            ) {
                // Ensure player in the correct state before triggering play
                it.play()
            }
        }
    }

    /**
     * Inserts the ad right after the current one, at index 0 before any ad is current, with state
     * Initialized and the started flag false. Module listeners get AdAdded and all listeners get
     * Initialized, then the media URL is enqueued at the same index, as an empty string when it is
     * null.
     */
    override fun addAd(adData: AdDataForModules) {
        val eventName = "ad-manager-add-ad"
        val level = AnalyticsCollector.Level.INFO
        val params = mutableMapOf<String, Any>()
        params.putAll(defaultAnalyticsParams(adData, null))
        val event = AnalyticsEvent(
            eventName,
            "ADREN",
            level,
            params,
            analyticsCustomData?.params?.toMap(),
        )
        AdSDK.analytics?.log(event)
        // Example: with currentAdIndex 1 the new ad lands at index 2 and the ad that was there
        // moves to 3, so the new ad plays next.
        adsList.add(currentAdIndex + 1, adData)
        adStateList.add(currentAdIndex + 1, AdEvent.Type.State.Initialized)
        adStartedPlaying.add(currentAdIndex + 1, false)
        adDurations.add(null)

        val adAdded = AdManagerModuleEvent(AdEvent.Type.Other.AdAdded, this, adData)
        adManagerModuleListeners.forEach {
            it.get()?.onModuleEventReceived(this, adAdded)
        }
        notifyEvent(AdStateEvent(AdEvent.Type.State.Initialized, adData))
        adPlayer?.enqueue(adData.mediaUrlString ?: "", currentAdIndex + 1)
    }

    /**
     * Removes the first ad equal to adData from the player queue and from the per-ad lists; for an
     * ad not in the list only the analytics event is logged. Removing the ad that is playing skips
     * it first.
     */
    internal fun removeAd(adData: AdDataForModules) {
        val eventName = "ad-manager-remove-ad"
        val level = AnalyticsCollector.Level.INFO
        val params = mutableMapOf<String, Any>()
        params.putAll(defaultAnalyticsParams(adData, null))
        val event = AnalyticsEvent(
            eventName,
            "ADREN",
            level,
            params,
            analyticsCustomData?.params?.toMap(),
        )
        AdSDK.analytics?.log(event)

        val index = adsList.indexOf(adData)
        if (index != -1) {
            if (currentAdIndex == index) {
                skipAd()
            }
            adPlayer?.dequeue(index)
            adsList.removeAt(index)
            adStateList.removeAt(index)
            adStartedPlaying.removeAt(index)
            adDurations.removeAt(index)
            // Example: with current 2, removing index 1 makes it 1, which is still the same ad.
            // Removing index 2 itself also makes it 1, so the next advance lands on the ad that
            // followed the removed one.
            if (currentAdIndex >= index) {
                currentAdIndex -= 1
            }

            val adRemoved = AdManagerModuleEvent(AdEvent.Type.Other.AdRemoved, this, adData)
            adManagerModuleListeners.forEach {
                it.get()?.onModuleEventReceived(this, adRemoved)
            }
        }
    }

    /**
     * Skips the current ad.
     *
     * Method call is allowed before the ads are loaded.
     */
    override fun skipAd() {

        if (currentAdIndex == -1) {
            val eventName = "ad-manager-skip-no-prepare"
            val level = AnalyticsCollector.Level.INFO
            val params = mutableMapOf<String, Any>()
            params.putAll(defaultAnalyticsParams(null, null))
            val event = AnalyticsEvent(
                eventName,
                "INTEGRATION",
                level,
                params,
                analyticsCustomData?.params?.toMap(),
            )
            AdSDK.analytics?.log(event)
        }

        // getOrNull returns null for index -1, so before prepare() the skip is logged without ad
        // data.
        val eventName = "ad-manager-skip"
        val level = AnalyticsCollector.Level.INFO
        val params = mutableMapOf<String, Any>()
        params.putAll(defaultAnalyticsParams(adsList.getOrNull(currentAdIndex), null))
        val event = AnalyticsEvent(
            eventName,
            "ADREN",
            level,
            params,
            analyticsCustomData?.params?.toMap(),
        )
        AdSDK.analytics?.log(event)

        // true makes skipCurrentAd report the skip and ask the player to seek to the track end, so
        // the ad is ended by the player's callback.
        skipCurrentAd(true)
    }

    /**
     * Skips the current ad.
     *
     * Error information can be provided as an Error object if an error was occurred.
     *
     * Method call is allowed before the ads are loaded.
     *
     * @param error: Error message indicating what error occurred.
     */
    override fun skipAd(error: Error) {

        // Without a player the error is dropped entirely and not even logged.
        adPlayer ?: return

        // A valid current ad is marked failed and reported, then ended at once through
        // onSeekToTrackEnd, without a seek on the player.
        if (currentAdIndex != -1 && currentAdIndex < adsList.size) {
            notifyError(error.message, VASTErrorCode.GENERAL_LINEAR_ERROR)
            onSeekToTrackEnd(currentAdIndex)
        } else if (adsList.isEmpty() && !allAdsCompleted) {
            // With no ads at all, this completes the empty run as play() does.
            advanceToNextAd()
        }
    }

    /**
     * Pauses the current ad.
     *
     * Method call is allowed before the ads are loaded.
     */
    override fun pause() {

        if (currentAdIndex == -1) {
            val eventName = "ad-manager-pause-no-prepare"
            val level = AnalyticsCollector.Level.INFO
            val params = mutableMapOf<String, Any>()
            params.putAll(defaultAnalyticsParams(null, null))
            val event = AnalyticsEvent(
                eventName,
                "INTEGRATION",
                level,
                params,
                analyticsCustomData?.params?.toMap(),
            )
            AdSDK.analytics?.log(event)
        }

        adPlayer?.let { player ->

            val adState = if (currentAdIndex == -1) {
                AdEvent.Type.State.Unknown
            } else {
                adStateList[currentAdIndex]
            }

            // Pause reaches the player only while the ad is playing, resumed, preparing, ready or
            // buffering; an ad that is already paused, finished or failed is left as is.
            if (adState == AdEvent.Type.State.DidStartPlaying
                || adState == AdEvent.Type.State.DidResumePlaying
                || adState == AdEvent.Type.State.PreparingForPlay
                || adState == AdEvent.Type.State.ReadyForPlay
                || adState == AdEvent.Type.State.WillStartBuffering
                || adState == AdEvent.Type.State.DidFinishBuffering
            ) {
                player.pause()
            }
        }
    }

    /**
     * Function used to determine when the next ad in the list must be advanced.
     */
    private fun advanceToNextAd() {

        // Close the current ad as completed, or keep its playback error.
        if (currentAdIndex in 0..(adsList.size - 1)) {

            // For a failed ad, updateAdState sends the PlaybackError event again, so listeners see
            // the failure close it. Any other ad, including a skipped or finished one, is closed
            // as Completed.
            if (adStateList.get(currentAdIndex) == AdEvent.Type.State.PlaybackError) {
                updateAdState(AdEvent.Type.State.PlaybackError)
            } else {
                updateAdState(AdEvent.Type.State.Completed)
            }
        }

        // After the last ad: report missing ads, notify completion and release the player.
        if (currentAdIndex == adsList.size - 1) {
            // Reached only after the last ad. When expected-ads reporting is on and fewer ads ran
            // than maxAds, the unfilled slots are reported. Example: maxAds 4, two ads,
            // currentAdIndex 1: since 1 < 3, the no-ad URLs stored under key 2 are reported, then
            // the loop sends EmptyAd for slots 2 and 3.
            if (enableExpectedAdsReporting && maxAds > 0 && currentAdIndex < maxAds - 1) {
                val priv = adsList.size
                noAdsErrorMap?.let { errorMap ->
                    errorMap[priv]?.let { noAdUrls ->
                        val params = mutableMapOf<String, Any>()
                        params.putAll(defaultAnalyticsParams(adsList.getOrNull(currentAdIndex), null))
                        val event = AnalyticsEvent(
                            "ad-manager-empty-ad",
                            "ADREN",
                            AnalyticsCollector.Level.INFO,
                            params,
                            analyticsCustomData?.params?.toMap(),
                        )
                        AdSDK.analytics?.log(event)
                        noAdUrls.forEach {
                            impressionsAndTrackingsReporting.reportNoAdUrl(this, it)
                        }
                    }
                }


                for (i in adsList.size..<this.maxAds) {
                    notifyEvent(AdStateEvent(AdEvent.Type.Other.EmptyAd, null))
                    impressionsAndTrackingsReporting.reportEmptyAdUrl(this)
                }
            } else {
                // Otherwise only the no-ad URLs stored under the key adsList.size are reported,
                // each with its own EmptyAd event.
                sendEmptyAdEvents(adsList.size)
            }
            // Back to -1, so play(), pause() and the other calls see no current ad. Together with
            // allAdsCompleted this ends the run until prepare().
            currentAdIndex = -1

            notifyEvent(AdStateEvent(AdEvent.Type.State.AllAdsCompleted, null))

            continuousPlay?.stopMonitoring()

            allAdsCompleted = true

            // Stop listening to player to avoid sending spurious events.
            adPlayer?.removeListener(this)
            // With the flag cleared, playCurrentAd and endCurrentAd ignore any callbacks that
            // still arrive.
            listeningToAdPlayer = false

            adPlayer?.reset()

            return
        }

        currentAdIndex++

        streamVolume = AdSDK.applicationContext?.let { context ->
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // Read each time an ad becomes current, so isMuted reflects the device volume at that
            // moment. Without an application context the value 5 is used, which is not 0 and so
            // does not count as muted.
            audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        } ?: 5

        // An ad starts muted when either the player volume or the music stream volume is 0.
        // sendEventsForCurrentVolume compares against this value to report MUTE or UNMUTE once per
        // change.
        isMuted = (adPlayer?.volume == 0F) || (streamVolume == 0)

        // Ads already marked NotUsed, for instance by reset(), get their state event and trackings
        // sent and are passed over; failed ads are passed over without events. Both cases recurse,
        // so a run of such ads is walked through in one call.
        if (adStateList[currentAdIndex] == AdEvent.Type.State.NotUsed) {
            sendEventsForCurrentAdState()
            advanceToNextAd()
            return
        } else if (adStateList[currentAdIndex] == AdEvent.Type.State.PlaybackError) {
            advanceToNextAd()
            return
        }

        continuousPlay?.resetContinuousPlay()
        // Reset ad structures for handling tracking positions.
        impressionsAndTrackingsReporting.cleanup()
        trackingPositionsOrder.cleanup()

        // Feeds the cache buster in currentMacroContext, so each ad that is advanced to gets a new
        // value.
        adLoadCount += 1

        if (adsList[currentAdIndex].hasFoundMediaFile) {

            // The action depends on how far the player got with this ad while it sat in the queue.
            // A fresh ad is loaded by URL, an ad still preparing marks buffering, and an ad
            // already ready gets its Loaded position sent now, because it reached that state
            // before it became current.
            when (adStateList[currentAdIndex]) {
                AdEvent.Type.State.Initialized -> {
                    adPlayer?.load(adsList[currentAdIndex].mediaUrlString ?: "")
                }
                AdEvent.Type.State.PreparingForPlay -> {
                    continuousPlay?.startBuffering()
                }
                AdEvent.Type.State.ReadyForPlay -> {
                    trackingPositionsOrder.newPositionReached(AdEvent.Type.Position.Loaded)?.let {
                        sendEventsForPositions(it)
                    }
                }
                else -> {
                }
            }

            if (onEndedCalled) {
                // Cleared before play() so the next advance does not replay this one. Without an
                // earlier play() request the new ad waits for one.
                onEndedCalled = false

                if (playRequested) {
                    play()
                }
            }

        } else {
            // An ad without a media file is reported as FILE_NOT_FOUND, set to Unknown and passed
            // over by the recursive call.
            notifyError(null, VASTErrorCode.FILE_NOT_FOUND)
            updateAdState(AdEvent.Type.State.Unknown)
            advanceToNextAd()
        }
    }

    /**
     * Marks one ad as failed and reports it. The ad is the one whose media URL appears in the
     * message, else the current ad; with neither, only the analytics event is logged. Listeners
     * get the error callbacks only when the failed ad is the current one, so an error for a queued
     * ad just flags it for advanceToNextAd to pass over.
     */
    internal fun notifyError(message: String?, errorCode: VASTErrorCode?) {

        // Example: a null message with FILE_NOT_FOUND uses that code's description, and a null
        // message with a null code gives "Unknown error".
        val errorMessage: String = message ?: errorCode?.errorDescription() ?: "Unknown error"

        var adIndex = currentAdIndex
        var adToBeNotified: AdDataForModules? = null

        if (message != null) {
            // Find the ad whose media URL is mentioned in the error message.
            val adUrl: String? = "((?:(?:https?|ftp|file)://|www\\.|ftp\\.)(?:\\([-A-Z0-9+&@#/%=~_|$?!:,.]*\\)|[-A-Z0-9+&@#/%=~_|$?!:,.])*(?:\\([-A-Z0-9+&@#/%=~_|$?!:,.]*\\)|[A-Z0-9+&@#/%=~_|$]))".toRegex(
                setOf(
                    RegexOption.MULTILINE,
                    RegexOption.IGNORE_CASE,
                    RegexOption.DOT_MATCHES_ALL
                )
            )
                .find(message)?.groupValues?.first()

            if (adUrl != null) {
                adToBeNotified = adsList.firstOrNull { it.mediaUrlString == adUrl }
            }
            if (adToBeNotified != null) {
                adIndex = adsList.indexOf(adToBeNotified)
            }
        }

        // Fallback when the message names no known ad. With no current ad, adIndex stays -1 and
        // adToBeNotified stays null, so the block below is skipped.
        if (adToBeNotified == null && currentAdIndex != -1) {
            adToBeNotified = adsList[currentAdIndex]
        }

        val eventName = "ad-manager-error"
        val level = AnalyticsCollector.Level.ERROR
        val params = mutableMapOf<String, Any>()
        params.putAll(defaultAnalyticsParams(adToBeNotified, null))
        params["error"] = SDKError.SDKErrorCode.PLAYBACK_ERROR.rawValue.toString()
        // The message is capped at 200 characters, and a missing code is logged as
        // GENERAL_LINEAR_ERROR.
        params["errorMessage"] = errorMessage.take(200)
        params["vastError"] = (errorCode ?: VASTErrorCode.GENERAL_LINEAR_ERROR).toInt().toString()
        val event = AnalyticsEvent(
            eventName,
            "ADREN",
            level,
            params,
            analyticsCustomData?.params?.toMap(),
        )
        AdSDK.analytics?.log(event)

        adToBeNotified?.let { currentAd ->
            // do not notify if the ad has already failed
            if (adStateList[adIndex] != AdEvent.Type.State.PlaybackError) {

                // Set before reporting, so a second error for the same ad stops at the check above
                // and trackings and callbacks are sent only once per ad.
                adStateList[adIndex] = AdEvent.Type.State.PlaybackError

                impressionsAndTrackingsReporting.reportErrors(this, currentAd, errorCode, true)

                val error = Error(errorMessage)

                val adErrorEvent =
                    AdStateEvent(UtilsPhone.getErrorEventTypeFromPlayer(adPlayer), currentAd)
                // In case this was triggered by current ad error, then notify failure.
                if (adIndex == currentAdIndex) {
                    adBaseManagerListener?.get()?.onEventErrorReceived(this, adErrorEvent, error)
                    adManagerListener?.get()?.onEventErrorReceived(this, currentAd, error)
                    adManagerModuleListeners.forEach {
                        it.get()?.onEventErrorReceived(this, adErrorEvent, error)
                    }
                }
            }
        }
    }

    /**
     * Sends the current ad's stored state again as an event and as trackings, and does nothing
     * when no ad is current. It serves ads closed as NotUsed or skipped, whose state was written
     * straight into adStateList without a notification.
     */
    internal fun sendEventsForCurrentAdState() {
        val currentAd = adsList.getOrNull(currentAdIndex) ?: return

        val adEvent = adStateList.getOrNull(currentAdIndex) ?: return

        val adDuration = getCurrentAdDuration()
        notifyEvent(AdStateEvent(adEvent, currentAd))
        impressionsAndTrackingsReporting.reportTrackings(this, currentAd, adDuration, adEvent, true)

    }

    /**
     * Out of range, including -1 after the last ad, nothing happens. Only DidStartPlaying sets the
     * started flag, which skipCurrentAd reads to choose DidSkip over NotUsed.
     */
    private fun updateAdState(adState: AdEvent.Type.State) {

        if (currentAdIndex !in 0..(adsList.size - 1)) {
            return
        }

        adStateList[currentAdIndex] = adState

        if (adState == AdEvent.Type.State.DidStartPlaying) {
            adStartedPlaying[currentAdIndex] = true
        }

        val adEvent = AdStateEvent(adState, adsList[currentAdIndex])
        notifyEvent(adEvent)
    }

    /**
     * Closes the current ad as DidSkip if it had started, else as NotUsed. With notifyListeners
     * the skip is reported and the player seeks to the track end; without it, as in reset(),
     * onSeekToTrackEnd is called directly. Once all ads are completed, nothing more is done; with
     * an empty ad list the empty run is completed. A player is required.
     */
    private fun skipCurrentAd(notifyListeners: Boolean) {

        val player = adPlayer ?: return

        if (currentAdIndex != -1) {

            val state = if (adStartedPlaying[currentAdIndex])
                AdEvent.Type.State.DidSkip
            else
                AdEvent.Type.State.NotUsed

            adStateList[currentAdIndex] = state

            if (notifyListeners) {

                sendEventsForCurrentAdState()

                val ad = adsList.getOrNull(currentAdIndex)

                val eventName = "ad-manager-skip-ad"
                val level = AnalyticsCollector.Level.INFO
                val params = mutableMapOf<String, Any>()
                params.putAll(defaultAnalyticsParams(ad, null))
                adPlayer?.let {
                    params["playhead"] = it.currentTime.toMillisecondsTimestamp()
                }
                // True when the ad declares a skip offset, whatever the current play head.
                params["skippable"] = ad?.skipOffset != null
                val event = AnalyticsEvent(
                    eventName,
                    "ADREN",
                    level,
                    params,
                    analyticsCustomData?.params?.toMap(),
                )
                AdSDK.analytics?.log(event)

            }

            if (!allAdsCompleted) {
                if (notifyListeners) {
                    player.seekToTrackEnd()
                } else {
                    onSeekToTrackEnd(currentAdIndex)
                }
            }

        } else if (adsList.size == 0 && !allAdsCompleted) {
            advanceToNextAd()
        }
    }

    /**
     * Release resources and reset the player.
     * <p>
     * Once reset() is called, method _prepare()_ must be called again before trying to play ads.
     *
     * @see [prepare]
     */
    override fun reset() {

        val eventName = "ad-manager-reset"
        val level = AnalyticsCollector.Level.INFO
        val params = mutableMapOf<String, Any>()
        params.putAll(defaultAnalyticsParams(adsList.getOrNull(currentAdIndex), null))
        val event = AnalyticsEvent(
            eventName,
            "ADREN",
            level,
            params,
            analyticsCustomData?.params?.toMap(),
        )
        AdSDK.analytics?.log(event)

        // Cleared so that a later advance does not start the next ad on its own.
        playRequested = false

        // Without a player, reset only logs and clears playRequested; the ad lists are untouched.
        adPlayer?.let { player ->

            if (currentAdIndex != -1) {
                // Every ad after the current one is marked NotUsed before the current ad is
                // skipped, so the following advance walks through them, sending their NotUsed
                // events, up to the completion branch.
                for (i in currentAdIndex + 1..<adsList.size) {
                    adStateList[i] = AdEvent.Type.State.NotUsed
                }
            }

            skipCurrentAd(false)
            player.reset()

            // With adPlayer null, the player calls in play(), pause() and resume() are skipped,
            // and both skip methods stop early until prepare() sets a new player.
            this.adPlayer = null
        }
    }

    /**
     * Start preparing ads for playback.
     */
    override fun prepare() {

        val eventName = "ad-manager-prepare"
        val level = AnalyticsCollector.Level.INFO
        val params = mutableMapOf<String, Any>()
        params.putAll(defaultAnalyticsParams(null, null))
        val event = AnalyticsEvent(
            eventName,
            "ADREN",
            level,
            params,
            analyticsCustomData?.params?.toMap(),
        )
        AdSDK.analytics?.log(event)

        // Restores the constructor's ad list, dropping any ads added or removed since.
        adsList.clear()
        adsList.addAll(initialAds)

        // Detaches from the previous player before it is replaced, so its callbacks no longer
        // reach this manager.
        if (listeningToAdPlayer) {
            adPlayer?.removeListener(this)
            listeningToAdPlayer = false
        }

        // Uses the player given in the settings, else a new InternalAdPlayer on every prepare().
        adPlayer = adManagerSettings?.adPlayerInstance ?: InternalAdPlayer()

        adManagerSettings?.cachePolicy?.let {
            cachePolicy = it
        }

        adManagerSettings?.assetQuality?.let {
            assetQuality = it
        }

        adManagerSettings?.enqueueEnabled?.let {
            enqueueEnabled = it
        }

        adManagerSettings?.videoViewId?.let {
            videoViewId = it.toInt()
        }

        adManagerSettings?.maxBitRate?.let {
            preferredMaxBitRate = it.toInt()
        }

        adPlayer?.cacheAssetsHint = cachePolicy.contains(CachePolicy.ASSETS)

        adPlayer?.enqueueEnabledHint = enqueueEnabled

        // A positive max bit rate takes precedence: the ads then get only that, and the asset
        // quality is set only when the bit rate is 0 or less.
        adsList.forEach { ad ->
            if (preferredMaxBitRate > 0) {
                ad.preferredMaxBitRate = preferredMaxBitRate
            } else {
                ad.assetQuality = assetQuality
            }
        }

        // A new monitor is made on each prepare, bound to the new player and with this manager as
        // its listener; monitoring starts only after the ads are enqueued.
        val monitor = ContinuousPlayMonitor(adPlayer)
        continuousPlay = monitor
        monitor.continousPlayListener = this

        streamVolume = AdSDK.applicationContext?.let { context ->
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        } ?: 5

        notifyEvent(AdStateEvent(AdEvent.Type.State.FirstAdWillInitialize, null))

        // The index and per-ad lists are reset after FirstAdWillInitialize. Each ad then gets
        // Initialized, a false started flag and an unknown duration, with one Initialized event
        // per ad in list order.
        currentAdIndex = -1

        adLoadCount = 0

        allAdsCompleted = false

        adStateList.clear()

        adStartedPlaying.clear()

        adDurations.clear()

        for (i in 0..<adsList.size) {
            adStateList.add(AdEvent.Type.State.Initialized)
            adStartedPlaying.add(false)
            adDurations.add(null)

            notifyEvent(AdStateEvent(adStateList[i], adsList[i]))
        }

        // The listener is added only after the per-ad lists are filled, because the callbacks
        // index those lists by currentAdIndex.
        adPlayer?.addListener(this)
        listeningToAdPlayer = true

        for (i in 0..<adsList.size) {
            // Every ad is queued at its own index, with a null URL sent as an empty string.
            adPlayer?.enqueue(adsList[i].mediaUrlString ?: "", i)
        }

        val prepareEvent = AdManagerModuleEvent(AdEvent.Type.Other.Prepare, this)
        adManagerModuleListeners.forEach {
            it.get()?.onModuleEventReceived(this, prepareEvent)
        }

        continuousPlay?.startMonitoring()

        // With ads, advancing loads the first one. With none, ReadyForPlay is sent without an ad,
        // and a later play() completes the empty run.
        if (adsList.size > 0) {
            advanceToNextAd()
        } else {
            notifyEvent(AdStateEvent(AdEvent.Type.State.ReadyForPlay, null))
        }
    }

    /**
     * Sets the reference to a listener for receiving player events.
     *
     * @param listener: The listener reference.
     */
    override fun setListener(listener: AdBaseManagerListener) {
        // Held weakly, so a listener no longer referenced elsewhere stops receiving events without
        // being removed; a new call replaces the previous listener.
        adBaseManagerListener = WeakReference(listener)
    }

    override fun removeAdBaseManagerListener() {
        adBaseManagerListener = null
    }

    override fun setListener(listener: AdManagerListener) {
        adManagerListener = WeakReference(listener)
    }

    override fun removeAdManagerListener() {
        adManagerListener = null
    }

    fun addModuleListener(listener: AdManagerModuleListener) {
        // Each call adds a new WeakReference to the HashSet. WeakReference compares by identity,
        // so adding the same listener twice delivers every event to it twice.
        adManagerModuleListeners.add(WeakReference(listener))
    }

    /**
     * Get the duration of the current ad: the one reported by the player if known,
     * else the one from the ad data.
     *
     * @return Ad duration, or 0 when there is no current ad or no duration.
     */
    private fun getCurrentAdDuration(): Double {

        if (currentAdIndex == -1) {
            return 0.0
        }

        // Example: if the player reported 29.5, that is used; if not yet known and the ad data
        // says 30, then 30; with neither, 0.
        val duration: Double = adDurations[currentAdIndex]
            ?: adsList[currentAdIndex].duration ?: return 0.0

        return duration
    }

    override fun setAdapter(adapter: AdBaseManagerAdapter) {
        adBaseManagerAdapter = WeakReference(adapter)
    }

    override fun removeAdBaseManagerAdapter() {
        adBaseManagerAdapter = null
    }

    /**
     * Turns a play head in seconds into a fraction of the ad duration and sends the positions that
     * PositionTracker returns as newly reached. With no current ad or a zero duration nothing is
     * sent.
     */
    override fun checkCurrentAdQuartiles(currentTime: Double) {
        if (currentAdIndex == -1) return
        val adDuration = getCurrentAdDuration()
        if(adDuration > 0){
            var time:Double = currentTime
            // A play head close to the end counts as the end.
            if(Math.abs(currentTime - adDuration) < 0.3){
                time = adDuration
            }
            val positions = trackingPositionsOrder.playHeadChanged(time / adDuration)
            positions?.let { sendEventsForPositions(it) }
        }
    }

    /**
     * The same event goes to the base manager listener, the manager listener and each module
     * listener; references already cleared are skipped.
     */
    internal fun notifyEvent(adEvent: AdEvent) {
        adBaseManagerListener?.get()?.onEventReceived(this, adEvent)
        adManagerListener?.get()?.onEventReceived(this, adEvent)
        adManagerModuleListeners.forEach {
            it.get()?.onEventReceived(this, adEvent)
        }
    }

    /**
     * Each position is sent as an event and as trackings for the current ad; positions arriving
     * with no current ad are dropped.
     */
    internal fun sendEventsForPositions(adPositions: List<AdEvent.Type.Position>) {

        val currentAd = adsList.getOrNull(currentAdIndex) ?: return

        adPositions.forEach { position ->
            notifyEvent(AdStateEvent(position, currentAd))
            impressionsAndTrackingsReporting.reportTrackings(
                this,
                currentAd,
                getCurrentAdDuration(),
                position,
                true
            )
        }
    }

    /**
     * Reports the no-ad URLs stored under the given key: one analytics event, then an EmptyAd
     * event carrying the URL and a no-ad report for each URL; a missing key sends nothing. It is
     * called with the current index when an ad starts and with adsList.size after the last ad.
     */
    private fun sendEmptyAdEvents(index: Int) {
        noAdsErrorMap?.let { errorMap ->
            errorMap[index]?.let { noAdUrls ->
                val params = mutableMapOf<String, Any>()
                params.putAll(defaultAnalyticsParams(adsList.getOrNull(currentAdIndex), null))
                val event = AnalyticsEvent(
                    "ad-manager-empty-ad",
                    "ADREN",
                    AnalyticsCollector.Level.INFO,
                    params,
                    analyticsCustomData?.params?.toMap(),
                )
                AdSDK.analytics?.log(event)
                noAdUrls.forEach {
                    notifyEvent(
                        AdStateEvent(
                            AdEvent.Type.Other.EmptyAd,
                            null,
                            mapOf(
                                AdEvent.ExtraAdDataKeys.EVENT_NO_AD_URL_KEY.rawValue to it
                            )
                        )
                    )
                    impressionsAndTrackingsReporting.reportNoAdUrls(this, it, true)
                }
            }
        }
    }

    /**
     * Every player callback below is routed through UtilsPhone.runIfOnMainThread before it touches
     * the state of this manager.
     */
    override fun onLoading(index: Int?) {
        UtilsPhone.runIfOnMainThread {
            PreparePlayLambda(this@DefaultAdManager, index).invoke()
        }
    }

    override fun onBuffering() {
        UtilsPhone.runIfOnMainThread {
            WillStartBufferingLambda(this@DefaultAdManager).invoke()
        }
    }

    override fun onBufferingFinished() {
        UtilsPhone.runIfOnMainThread {
            DidFinishBufferingLambda(this@DefaultAdManager).invoke()
        }
    }

    override fun onError(error: String) {
        UtilsPhone.runIfOnMainThread {
            notifyError(error, VASTErrorCode.GENERAL_LINEAR_ERROR)
        }
    }

    override fun onEnded() {
        UtilsPhone.runIfOnMainThread {
            EndCurrentAdLambda(this@DefaultAdManager).invoke()
        }
    }

    override fun onLoadingFinished(index: Int?) {
        UtilsPhone.runIfOnMainThread {
            ReadyForPlayLambda(this@DefaultAdManager, index).invoke()
        }
    }

    /**
     * playCurrentAd reports the start at most once per ad, but the play log is written on every
     * onPlay.
     */
    override fun onPlay() {
        UtilsPhone.runIfOnMainThread {
            playCurrentAd()
            logPlay(adsList.getOrNull(currentAdIndex))
        }
    }

    override fun onPause() {
        UtilsPhone.runIfOnMainThread {
            DidPausePlayingLambda(this@DefaultAdManager).invoke()
        }
    }

    override fun onResume() {
        UtilsPhone.runIfOnMainThread {
            DidResumePlayingLambda(this@DefaultAdManager).invoke()
        }
    }

    /**
     * The index argument is not used. The current ad is ended as not reached, so its quartiles are
     * not forced to the end.
     */
    override fun onSeekToTrackEnd(index: Int) {
        UtilsPhone.runIfOnMainThread {
            endCurrentAd(false)
        }
    }

    override fun onSkipAd(error: Error) {
        UtilsPhone.runIfOnMainThread {
            skipAd(error)
        }
    }

    override fun onTrackChanged(index: Int) {
        UtilsPhone.runIfOnMainThread {
            EndAndPlayAdLambda(this@DefaultAdManager).invoke()
        }
    }

    override fun onVolumeChanged(volume: Float) {
        UtilsPhone.runIfOnMainThread {
            sendEventsForCurrentVolume(volume)
        }
    }

    /**
     * Exposes the interface's default onVolumeChanged, bypassing the override above.
     */
    internal fun defaultOnVolumeChanged(volume: Float) = super.onVolumeChanged(volume)

    /**
     * Checks the device stream volume, so that changes made with the hardware volume buttons
     * are reported.
     */
    override fun checkVolume() {

        // Without a player the volume passed on is 0. Events are sent only when the music stream
        // volume differs from the last value seen, and 5 is used without an application context.
        val volume: Float = adPlayer?.volume ?: 0F
        // Check volume (for hardware changes capture).
        val newStreamVolume = AdSDK.applicationContext?.let { context ->
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        } ?: 5

        if (streamVolume != newStreamVolume) {

            streamVolume = newStreamVolume
            UtilsPhone.runIfOnMainThread {
                sendEventsForCurrentVolume(volume)
            }
        }

    }

    /**
     * Notifies the volume change to the module listeners and reports mute and unmute trackings
     * for the current ad.
     */
    internal fun sendEventsForCurrentVolume(volume: Float) {
        // Module listeners get VolumeChanged even with no current ad, but MUTE and UNMUTE
        // trackings need a current ad and fire only when isMuted flips. Example: isMuted true,
        // volume 0.5, stream 3 gives UNMUTE and isMuted false; a later call with volume 0 gives
        // MUTE. While isMuted is null neither is sent.
        val currentAd = if (currentAdIndex == -1) null else adsList[currentAdIndex]

        val volumeEvent = AdManagerModuleEvent(
            AdEvent.Type.Other.VolumeChanged,
            this,
            currentAd,
            mapOf(AdEvent.ExtraAdDataKeys.EVENT_VOLUME_KEY.rawValue to volume)
        )
        adManagerModuleListeners.forEach {
            it.get()?.onModuleEventReceived(this, volumeEvent)
        }

        if (currentAd != null) {
            if (isMuted == true && volume > 0F && streamVolume > 0) {
                isMuted = false
                impressionsAndTrackingsReporting.reportTrackings(
                    this,
                    currentAd,
                    getCurrentAdDuration(),
                    Tracking.EventType.UNMUTE,
                    Tracking.MetricType.LINEAR_AD_METRIC,
                    true
                )
            } else if (isMuted == false && (volume == 0F || streamVolume == 0)) {
                isMuted = true
                impressionsAndTrackingsReporting.reportTrackings(
                    this,
                    currentAd,
                    getCurrentAdDuration(),
                    Tracking.EventType.MUTE,
                    Tracking.MetricType.LINEAR_AD_METRIC,
                    true
                )
            }
        }
    }

    /**
     * Starts the current ad playback: reports the start, the impressions and the progress
     * positions, once per ad.
     */
    internal fun playCurrentAd() {
        // Ignored once the player listener is removed, and for an ad that has already started, so
        // repeated onPlay calls report impressions only once.
        if (listeningToAdPlayer) {
            if (currentAdIndex != -1 && !adStartedPlaying[currentAdIndex]) {
                // The no-ad URLs stored under this ad's index are reported when the ad starts.
                sendEmptyAdEvents(currentAdIndex)
                adStateList[currentAdIndex] = AdEvent.Type.State.DidStartPlaying
                adStartedPlaying[currentAdIndex] = true
                // A player duration is stored only if none is known yet. It is read before the
                // progress positions are added, so those positions are scaled by it.
                if (adDurations[currentAdIndex] == null) {
                    adDurations[currentAdIndex] = adPlayer?.duration
                }
                trackingPositionsOrder.addProgressPositions(
                    adsList[currentAdIndex],
                    getCurrentAdDuration()
                )
                continuousPlay?.startRecordingContinuousPlay()
                notifyEvent(AdStateEvent(AdEvent.Type.State.DidStartPlaying, adsList[currentAdIndex]))
                continuousPlay?.checkNow()
                impressionsAndTrackingsReporting.reportImpressions(this, adsList[currentAdIndex], true)
            }
        }
    }

    /**
     * Ends the current ad and advances to the next one.
     *
     * @param reachedEnd true when the ad played to its end, so that all its quartiles are reported.
     */
    internal fun endCurrentAd(reachedEnd: Boolean?) {
        // A null reachedEnd counts as false. When the end was reached, quartiles are checked at a
        // play head equal to the duration, so any still unsent are reported before the ad closes.
        val completed = reachedEnd ?: false
        if (listeningToAdPlayer) {
            if (currentAdIndex != -1) {
                if (completed) {
                    checkCurrentAdQuartiles(getCurrentAdDuration())
                } else {
                    continuousPlay?.checkNow()
                }
                continuousPlay?.stopRecordingContinuousPlay()
                continuousPlay?.checkNow()
                // DidFinishPlaying is sent only for an ad that started; advanceToNextAd then sends
                // Completed for it.
                if (adStartedPlaying[currentAdIndex]) {
                    updateAdState(AdEvent.Type.State.DidFinishPlaying)
                }
            }
            advanceToNextAd()
        }
    }

    /**
     * Logging helpers for pause, play and resume; the ad may be null when none is current.
     */
    internal fun logPause(ad: AdDataForModules?) {
        val params = mutableMapOf<String, Any>()
        params.putAll(defaultAnalyticsParams(ad, null))
        val event = AnalyticsEvent(
            "ad-manager-pause",
            "ADREN",
            AnalyticsCollector.Level.INFO,
            params,
            analyticsCustomData?.params?.toMap(),
        )
        AdSDK.analytics?.log(event)
    }

    internal fun logPlay(ad: AdDataForModules?) {
        val params = mutableMapOf<String, Any>()
        params.putAll(defaultAnalyticsParams(ad, null))
        val event = AnalyticsEvent(
            "ad-manager-play",
            "ADREN",
            AnalyticsCollector.Level.INFO,
            params,
            analyticsCustomData?.params?.toMap(),
        )
        AdSDK.analytics?.log(event)
    }

    internal fun logResume(ad: AdDataForModules?) {
        val params = mutableMapOf<String, Any>()
        params.putAll(defaultAnalyticsParams(ad, null))
        val event = AnalyticsEvent(
            "ad-manager-resume",
            "ADREN",
            AnalyticsCollector.Level.INFO,
            params,
            analyticsCustomData?.params?.toMap(),
        )
        AdSDK.analytics?.log(event)
    }

    /**
     * Builds macro values for the current moment. With a current ad, the play head, capabilities,
     * state and type come from the ad player and ad data; with none, they come from the
     * integrator's content player. Each read deep-copies macroContext, or starts from an empty
     * one, and applies the new values with updateContext.
     */
    internal val currentMacroContext: MacroContext
        get() {
            val playhead =
                if (currentAdIndex != -1)
                    adPlayer?.currentTime
                else
                    AdSDK.integratorContext?.contentPlayer?.currentTime

            val adPlayhead =
                if (currentAdIndex != -1)
                    adPlayer?.currentTime
                else
                    null

            // Only one of adPlayhead and contentPlayhead is filled, chosen by currentAdIndex,
            // while playhead takes whichever source applies.
            val contentPlayhead =
                if (currentAdIndex == -1)
                    AdSDK.integratorContext?.contentPlayer?.currentTime
                else
                    null

            val assetUri =
                if (currentAdIndex != -1)
                    adsList[currentAdIndex].mediaUrlString
                else
                    null

            val adServingId =
                if (currentAdIndex != -1) {
                    adsList[currentAdIndex].inlineAd?.inLine?.adServingId
                } else null

            val playerCapabilities =
                if (currentAdIndex != -1)
                    adPlayer?.playerCapabilities
                else
                    AdSDK.integratorContext?.contentPlayer?.playerCapabilities

            val playerState =
                if (currentAdIndex != -1)
                    adPlayer?.playerState
                else
                    AdSDK.integratorContext?.contentPlayer?.playerState

            val adType =
                if (currentAdIndex != -1)
                    adsList[currentAdIndex].apparentAdType()
                else
                    AdSDK.integratorContext?.adType

            val userAgent = ClientUaProvider.getClientUA(adPlayer)
            // The number of ads advanced to since prepare(), so the value changes from one ad to
            // the next.
            val cacheBuster = adLoadCount

            val newMacroContext: MacroContext = MacroContext(
                null,
                null,
                playhead,
                contentPlayhead,
                null,
                null,
                cacheBuster,
                null,
                adType,
                null,
                null,
                userAgent,
                null,
                null,
                null,
                null,
                playerCapabilities,
                playerState,
                adPlayhead,
                assetUri,
                adServingId,
            )

            val mutableMacroContext =
                Utils.deepCopy(macroContext) ?: MacroContext()

            return mutableMacroContext.apply {
                updateContext(newMacroContext)
            }
        }

}
