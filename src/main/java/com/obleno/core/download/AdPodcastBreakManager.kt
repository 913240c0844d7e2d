/*
 * Tracks ad breaks embedded in a podcast stream and reports their lifecycle, tracking and
 * analytics events. setup builds six index-aligned lists, one entry per break sorted by position,
 * and currentAdIndex points into all of them at once, with -1 meaning no break is current.
 * updateAdBreakIfNeeded is fed the playhead: when the break containing it changes, the previous
 * one is ended and updateState walks the new one from Initialized to DidStartPlaying and reports
 * impressions. Player callbacks arrive through AdPlayer.Listener and are handed to
 * UtilsPhone.runIfOnMainThread, mostly as action objects. An extended ad can be spliced in after
 * the current break and later removed, swapping which continuous-play monitor is in use.
 */
package com.obleno.core.download

import android.content.Context
import android.media.AudioManager
import com.ad.core.AdSDK
import com.ad.core.adBaseManager.AdBaseManagerAdapter
import com.ad.core.adBaseManager.AdBaseManagerListener
import com.ad.core.adBaseManager.AdEvent
import com.ad.core.adBaseManager.internal.AdDataImpl
import com.ad.core.adBaseManager.internal.ImpressionsAndTrackingsReporting
import com.ad.core.adFetcher.model.Ad
import com.ad.core.adFetcher.model.Tracking
import com.ad.core.analytics.defaultAnalyticsParams
import com.ad.core.macro.MacroContext
import com.ad.core.macro.ServerSide
import com.ad.core.module.AdBaseManagerForModules
import com.ad.core.module.AdDataForModules
import com.ad.core.module.AdManagerModuleListener
import com.ad.core.palSdk.PalNonceHandlerInterface
import com.ad.core.podcast.AdPodcastManager
import com.ad.core.utils.phone.UtilsPhone
import com.obleno.common.AdPlayer
import com.obleno.common.SDKError
import com.obleno.common.Utils
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsCustomData
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.common.analytics.AnalyticsLifecycle
import com.obleno.common.macro.VASTErrorCode
import com.obleno.core.clientinfo.ClientUaProvider
import com.obleno.core.module.AdManagerModuleEvent
import com.obleno.core.podcast.callbacks.PodcastAdData
import com.obleno.core.playback.AdStateEvent
import com.obleno.core.playback.ContinuousPlayListener
import com.obleno.core.playback.ContinuousPlayMonitor
import com.obleno.core.playback.PositionTracker
import java.lang.ref.WeakReference
import java.util.HashSet
import java.util.LinkedHashMap
import kotlin.math.abs

/**
 * Owns no playback itself: the AdPlayer given to activate is only listened to and seeked.
 */
class AdPodcastBreakManager(private val podcastManager: AdPodcastManager) : AdBaseManagerForModules, AdPlayer.Listener,
    ContinuousPlayListener {

    /**
     * Held weakly so this manager never keeps the listener alive; a cleared reference just drops
     * events.
     */
    internal var adBaseManagerListener: WeakReference<AdBaseManagerListener>? = null

    override var adBaseManagerAdapter: WeakReference<AdBaseManagerAdapter>? = null

    override var adPlayer: AdPlayer? = null

    /**
     * Set by activate; updateAdBreakIfNeeded ends the previous ad only while this is true.
     */
    internal var active = false

    /**
     * Break that last went through updateState(info); updateAdBreakIfNeeded compares the break
     * under the playhead with it to detect a change.
     */
    private var currentAdBreak: PodcastAdData? = null

    /**
     * Monitor for the extended player; it becomes continuousPlay while an extended ad is inserted,
     * and savedContinuousPlay keeps the main one until removeExtendedAd restores it.
     */
    private var extendedContinuousPlay: ContinuousPlayMonitor? = null
    internal var continuousPlay: ContinuousPlayMonitor? = null
    private var savedContinuousPlay: ContinuousPlayMonitor? = null

    /**
     * Kept sorted by position after setup and index-aligned with adDataList, adStates,
     * startedPlaying, durations and autoPlay, so every insert or remove must touch all six at the
     * same index.
     */
    val adBreaks: MutableList<PodcastAdData> = ArrayList()
    internal val adDataList = ArrayList<AdDataForModules>()
    override val ads: List<AdDataForModules>
        get() = adDataList

    /**
     * Ads without an id share one key, so only the last such break keeps an entry; breaks without
     * a position map to -1.0.
     */
    private val positionsById = LinkedHashMap<String, Double>()
    /**
     * WeakReference does not override equals, so adding the same listener twice gives two entries
     * and two deliveries of each event.
     */
    internal var adManagerModuleListeners = HashSet<WeakReference<AdManagerModuleListener>>()

    internal val adStates: MutableList<AdEvent.Type.State> = ArrayList()
    private val startedPlaying = ArrayList<Boolean>()
    private val durations = ArrayList<Double?>()
    private val autoPlay = ArrayList<Boolean>()

    override var macroContext: MacroContext? = null
    override var videoViewId: Int? = null
    override var palNonceHandler: PalNonceHandlerInterface? = null
    override var analyticsLifecycle: AnalyticsLifecycle? = null
    /**
     * Reads and writes go through analyticsLifecycle, so custom data has no storage of its own.
     */
    override var analyticsCustomData: AnalyticsCustomData?
        get() = analyticsLifecycle?.customData
        set(value) {
            // Keeps the existing lifecycle id while replacing the custom data, and creates a fresh
            // lifecycle only when none exists.
            analyticsLifecycle = analyticsLifecycle?.let { AnalyticsLifecycle(value, it.id) }
                ?: AnalyticsLifecycle(value)
        }

    /**
     * -1 means no break is current; every lookup into the aligned lists checks for it first.
     */
    internal var currentAdIndex: Int = -1
    /**
     * Position of the inserted extended ad in the aligned lists, or -1 when none is inserted.
     */
    private var extendedAdIndex: Int = -1

    /**
     * Counts the aligned entries, including an extended ad, and is passed to the macro context.
     */
    private var adCount: Int = 0

    override var impressionsAndTrackingsReporting: ImpressionsAndTrackingsReporting =
        ImpressionsAndTrackingsReporting()
    private val positionTracker: PositionTracker = PositionTracker()
    /**
     * Stays null until setup or insertExtendedAd computes it, and sendEventsForCurrentVolume
     * reports mute changes only once it is non-null.
     */
    private var muted: Boolean? = null
    /**
     * Falls back to 5 whenever no application context is available to query the audio service.
     */
    internal var systemVolume = 5

    /**
     * Rebuilds every list from scratch; the single autoPlay flag applies to every break.
     */
    internal fun setup(ads: List<Ad>, autoPlay: Boolean = true) {
        adBreaks.clear()
        ads.forEach {
            adBreaks.add(PodcastAdData(AdDataImpl(it.id, it, emptyList(), true)))
        }
        // A sort is needed only when there are at least two breaks.
        if (adBreaks.size > 1) {
            adBreaks.sortWith(PositionComparator())
        }
        adDataList.clear()
        adBreaks.forEach {
            adDataList.add(it.adData)
        }
        positionsById.clear()
        adBreaks.forEach {
            positionsById[it.adData.id ?: ""] = it.position ?: -1.0
        }
        adStates.clear()
        startedPlaying.clear()
        this.autoPlay.clear()
        durations.clear()
        adBreaks.forEach {
            adStates.add(AdEvent.Type.State.Initialized)
            startedPlaying.add(false)
            this.autoPlay.add(autoPlay)
            durations.add(it.adData.duration)
        }
        // Reads the STREAM_MUSIC level so later polls in updateAdBreakIfNeeded can detect a
        // change.
        systemVolume = AdSDK.applicationContext?.let {
                (it.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
                    .getStreamVolume(AudioManager.STREAM_MUSIC)
            } ?: 5
        // Muted when the player volume is exactly 0 or the system volume is 0; with no player the
        // first test is false.
        muted = adPlayer?.volume == 0f || systemVolume == 0
        continuousPlay?.resetContinuousPlay()
        impressionsAndTrackingsReporting.cleanup()
        positionTracker.cleanup()
        adCount = adDataList.size
        // Leaves currentAdBreak untouched, so the first updateAdBreakIfNeeded still compares
        // against the previous break object.
        currentAdIndex = -1
    }

    override fun setListener(listener: AdBaseManagerListener) {
        adBaseManagerListener = WeakReference(listener)
    }

    override fun removeAdBaseManagerListener() {
        adBaseManagerListener = null
    }

    override fun setAdapter(adapter: AdBaseManagerAdapter) {
        adBaseManagerAdapter = WeakReference(adapter)
    }

    override fun removeAdBaseManagerAdapter() {
        adBaseManagerAdapter = null
    }

    /**
     * On re-activation the listener is first removed from the previous main player so it stops
     * calling back into this manager.
     */
    internal fun activate(player: AdPlayer, extendedPlayer: AdPlayer) {
        if (active) {
            adPlayer?.removeListener(this)
            active = false
        }
        adPlayer = player
        continuousPlay = ContinuousPlayMonitor(player).apply {
            continousPlayListener = this@AdPodcastBreakManager
        }
        extendedContinuousPlay = ContinuousPlayMonitor(extendedPlayer).apply {
            continousPlayListener = this@AdPodcastBreakManager
        }
        // Sent before the listener is attached to either player, so it is the first event of the
        // session.
        notifyEvent(AdStateEvent(AdEvent.Type.State.FirstAdWillInitialize, null))
        player.addListener(this)
        active = true
        extendedPlayer.addListener(this)
        // Only the main monitor starts here; the extended one starts when an extended ad is
        // inserted.
        continuousPlay?.startMonitoring()
    }

    internal fun adUpdated(podcastAdData: PodcastAdData) {
        notifyEvent(AdStateEvent(AdEvent.Type.State.AdUpdated, podcastAdData.adData))
    }

    /**
     * A no-op when nothing is current; otherwise DidFinishPlaying is sent only if the ad had
     * started, Completed is always sent, and clearing the index makes a second call do nothing.
     */
    internal fun endCurrentAd() {
        if (currentAdIndex != -1) {
            println("AdPodcastBreakManager::endCurrentAd id=${currentAdBreak?.adData?.id} duration=${currentAdBreak?.adData?.duration}")
            continuousPlay?.checkNow()
            continuousPlay?.stopRecordingContinuousPlay()
            continuousPlay?.checkNow()
            if (startedPlaying[currentAdIndex] == true) {
                updateState(AdEvent.Type.State.DidFinishPlaying)
            }
            updateState(AdEvent.Type.State.Completed)
            podcastManager.onAdBreakEnded()
            // currentAdBreak stays set, so the next updateState calls skipAd, which returns at
            // once because the index is already -1.
            currentAdIndex = -1
        }
    }

    /**
     * Inserts right after the current break, or at 0 when none is current; with current index 2
     * the new ad goes to 3 and the old entries from 3 on shift up by one.
     */
    internal fun insertExtendedAd(ad: AdDataForModules, autoPlay: Boolean) {
        extendedAdIndex = currentAdIndex + 1
        println("AdPodcastBreakManager::insertExtendedAd at ${extendedAdIndex} ParametersString=${ad.adParametersString} Companion=${ad.hasFoundCompanion}")
        // An unfinished current break is cut short: the player is seeked to its end, start
        // position plus duration, before it is ended.
        if (currentAdIndex != -1 && adStates[currentAdIndex] != AdEvent.Type.State.Completed) {
            currentAdBreak?.let {
                val startPosition = it.position
                if (startPosition != null) {
                    val duration = it.adData.duration
                    if (duration != null) {
                        adPlayer?.seekTo(startPosition + duration)
                        podcastManager.update()
                    }
                }
            }
            endCurrentAd()
        }
        val info = PodcastAdData(ad)
        adDataList.add(extendedAdIndex, ad)
        adBreaks.add(extendedAdIndex, PodcastAdData(ad))
        systemVolume = AdSDK.applicationContext?.let {
            (it.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
                .getStreamVolume(AudioManager.STREAM_MUSIC)
        } ?: 5
        muted = adPlayer?.volume == 0f || systemVolume == 0
        adStates.add(extendedAdIndex, AdEvent.Type.State.Initialized)
        startedPlaying.add(extendedAdIndex, false)
        // A null duration makes getCurrentAdDuration fall back to the ad's own duration.
        durations.add(extendedAdIndex, null)
        this.autoPlay.add(extendedAdIndex, autoPlay)
        adCount++
        savedContinuousPlay = continuousPlay
        // Swaps in the extended monitor; removeExtendedAd restores the saved one.
        continuousPlay = extendedContinuousPlay
        continuousPlay?.startMonitoring()
        // Hands the new break to updateState, which runs the full start sequence.
        updateState(info)
    }

    /**
     * A no-op without an inserted extended ad; otherwise the current ad is ended first, then the
     * entry is removed from all six aligned lists at the same index.
     */
    internal fun removeExtendedAd() {
        if (extendedAdIndex != -1) {
            endCurrentAd()
            adDataList.removeAt(extendedAdIndex)
            adBreaks.removeAt(extendedAdIndex)
            adStates.removeAt(extendedAdIndex)
            startedPlaying.removeAt(extendedAdIndex)
            durations.removeAt(extendedAdIndex)
            autoPlay.removeAt(extendedAdIndex)
            adCount--
            extendedContinuousPlay?.stopMonitoring()
            continuousPlay = savedContinuousPlay
            savedContinuousPlay = null
            extendedAdIndex = -1
        }
    }

    /**
     * Reports impressions and every default position tracking for every break at once, passing
     * true as the autoplay flag and 0.0 for unknown durations.
     */
    internal fun sendEventsForAllAds() {
        val positions = AdEvent.Type.Position.defaultPositions()
        adBreaks.forEach { adBreak ->
            impressionsAndTrackingsReporting.reportImpressions(this, adBreak.adData, true)
            positions.forEach { position ->
                impressionsAndTrackingsReporting.reportTrackings(this, adBreak.adData, adBreak.adData.duration ?: 0.0, position, true)
            }
        }
    }

    /**
     * A break at 30.0 lasting 15.0 covers [30.0, 45.0): a playhead of 44.9 is inside it and 45.0
     * is not.
     */
    internal fun updateAdBreakIfNeeded(position: Double) {
        if (adBreaks.isEmpty()) {
            return
        }
        // Break whose time range contains the playhead, if any
        val insideBreak = adBreaks.find {
            val pos = it.position ?: -1.0
            // A missing duration makes the end one before the start, so such a break never
            // matches.
            val adPos = pos + (it.adData.duration ?: -1.0)
            pos != -1.0 && position >= pos && position < adPos
        }
        // Also fires when the playhead leaves every break, in which case updateState(null) clears
        // the current break.
        if (insideBreak != currentAdBreak) {
            if (active) {
                endCurrentAd()
            }
            updateState(insideBreak)
        }
        // The system volume is polled on every position update, and a change triggers volume
        // events with the current player volume.
        val volume = AdSDK.applicationContext?.let {
            (it.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
                .getStreamVolume(AudioManager.STREAM_MUSIC)
        } ?: 5
        if (volume != systemVolume) {
            systemVolume = volume
            UtilsPhone.runIfOnMainThread {
                sendEventsForCurrentVolume(adPlayer?.volume ?: 1.0f, systemVolume)
            }
        }
    }

    /**
     * Any break still recorded as current is first skipped, which seeks past it or removes an
     * extended ad.
     */
    private fun updateState(info: PodcastAdData?) {
        if (currentAdBreak != null) {
            skipAd()
        }
        currentAdBreak = info
        if (info == null) {
            currentAdIndex = -1
        } else {
            // The index comes from indexOf, so it relies on equals between the given break and the
            // stored entries.
            currentAdIndex = adBreaks.indexOf(info)
            currentAdBreak?.let {
                println("AdPodcastBreakManager::startCurrentAdBreak id=${it.adData?.id} duration=${it.adData?.duration}")
                // The tracker is cleared before Loaded is reached so positions from the previous
                // ad cannot fire for this one.
                positionTracker.cleanup()
                continuousPlay?.resetContinuousPlay()
                continuousPlay?.startRecordingContinuousPlay()
                val ad = adDataList[currentAdIndex]
                // States are written before each matching event, so listeners that read adStates
                // see the state being announced.
                adStates[currentAdIndex] = AdEvent.Type.State.Initialized
                notifyEvent(AdStateEvent(AdEvent.Type.State.Initialized, ad))
                adStates[currentAdIndex] = AdEvent.Type.State.PreparingForPlay
                notifyEvent(AdStateEvent(AdEvent.Type.State.PreparingForPlay, ad))
                adStates[currentAdIndex] = AdEvent.Type.State.ReadyForPlay
                notifyEvent(AdStateEvent(AdEvent.Type.State.ReadyForPlay, ad))
                var events = positionTracker.newPositionReached(AdEvent.Type.Position.Loaded)
                events?.let {
                    sendPositionEvents(it)
                }
                adStates[currentAdIndex] = AdEvent.Type.State.DidStartPlaying
                startedPlaying[currentAdIndex] = true
                // Progress positions are registered only after Loaded, sized by the current ad's
                // duration.
                positionTracker.addProgressPositions(adDataList[currentAdIndex], getCurrentAdDuration())
                notifyEvent(AdStateEvent(AdEvent.Type.State.DidStartPlaying, ad))
                continuousPlay?.checkNow()
                // Reporting state is cleared just before impressions so this ad's impressions are
                // recorded fresh, with its own autoplay flag.
                impressionsAndTrackingsReporting.cleanup()
                impressionsAndTrackingsReporting.reportImpressions(this, ad, autoPlay[currentAdIndex])
                podcastManager.onAdBreakStarted()
            }
        }
    }

    /**
     * Ignored when no break is current or the index is out of range.
     */
    private fun updateState(state: AdEvent.Type.State) {
        if (currentAdIndex in 0..(adDataList.size - 1)) {
            adStates[currentAdIndex] = state
            if (state == AdEvent.Type.State.DidStartPlaying) {
                startedPlaying[currentAdIndex] = true
            }
            notifyEvent(AdStateEvent(state, adDataList[currentAdIndex]))
        }
    }

    /**
     * The base listener is notified before the module listeners; cleared references are skipped.
     */
    internal fun notifyEvent(event: AdEvent) {
        adBaseManagerListener?.get()?.onEventReceived(this, event)
        adManagerModuleListeners.forEach {
            it.get()?.onEventReceived(this, event)
        }
    }

    /**
     * The message is the error text, else the code's description, else "Unknown error", cut to 200
     * characters.
     */
    internal fun notifyError(error: String?, errorCode: VASTErrorCode?) {
        val message = error ?: errorCode?.errorDescription() ?: "Unknown error"
        val currentAd = adDataList.getOrNull(currentAdIndex)
        val params = LinkedHashMap<String, Any>()
        params.putAll(defaultAnalyticsParams(this, currentAd, null))
        params["error"] = SDKError.SDKErrorCode.PLAYBACK_ERROR.rawValue.toString()
        params["errorMessage"] = message.take(200)
        // Falls back to GENERAL_LINEAR_ERROR when no VAST code is given.
        params["vastError"] = (errorCode ?: VASTErrorCode.GENERAL_LINEAR_ERROR).toInt().toString()
        val analyticsEvent = AnalyticsEvent(
            "ad-podcast-manager-error", "ADREN", AnalyticsCollector.Level.ERROR, params,
            analyticsLifecycle?.customData?.params?.toMap()
        )
        // Analytics is logged even with no current ad, but error trackings and listener callbacks
        // need one.
        AdSDK.analytics?.log(analyticsEvent)
        if (currentAdIndex != -1) {
            val ad = adDataList[currentAdIndex]
            impressionsAndTrackingsReporting.reportErrors(this, ad, errorCode, autoPlay[currentAdIndex])
            val playerError = Error(message)
            val event = AdStateEvent(UtilsPhone.getErrorEventTypeFromPlayer(adPlayer), ad)
            adBaseManagerListener?.get()?.onEventErrorReceived(this, event, playerError)
            adManagerModuleListeners.forEach {
                it.get()?.onEventErrorReceived(this, event, playerError)
            }
        }
    }

    /**
     * Module listeners always get VolumeChanged, while mute and unmute trackings fire only on
     * transitions.
     */
    internal fun sendEventsForCurrentVolume(volume: Float, systemVolume: Int) {
        if (currentAdIndex == -1) {
            return
        }
        val isAutoPlay = autoPlay[currentAdIndex]
        val ad = if (currentAdIndex != -1) adDataList[currentAdIndex] else null
        val event = AdManagerModuleEvent(
            AdEvent.Type.Other.VolumeChanged, this, ad,
            mapOf(AdEvent.ExtraAdDataKeys.EVENT_VOLUME_KEY.rawValue to volume)
        )
        adManagerModuleListeners.forEach {
            it.get()?.onModuleEventReceived(this, event)
        }
        if (ad != null) {
            // For example, muted=true with volume 0.5 and system volume 3 reports UNMUTE and flips
            // the flag, so repeating the same call reports nothing.
            if (muted == true && volume > 0.0f && systemVolume > 0) {
                muted = false
                impressionsAndTrackingsReporting.reportTrackings(
                    this, ad, getCurrentAdDuration(), Tracking.EventType.UNMUTE,
                    Tracking.MetricType.LINEAR_AD_METRIC, isAutoPlay
                )
            } else if (muted == false && (volume == 0.0f || systemVolume == 0)) {
                muted = true
                impressionsAndTrackingsReporting.reportTrackings(
                    this, ad, getCurrentAdDuration(), Tracking.EventType.MUTE,
                    Tracking.MetricType.LINEAR_AD_METRIC, isAutoPlay
                )
            }
        }
    }

    /**
     * Each position is both sent to listeners and reported as a tracking, with autoplay defaulting
     * to false.
     */
    private fun sendPositionEvents(positions: List<AdEvent.Type.Position>) {
        val ad = adDataList.getOrNull(currentAdIndex) ?: return
        val d = autoPlay.getOrNull(currentAdIndex) ?: false
        positions.forEach {
            notifyEvent(AdStateEvent(it, ad))
            impressionsAndTrackingsReporting.reportTrackings(this, ad, getCurrentAdDuration(), it, d)
        }
    }

    fun addModuleListener(listener: AdManagerModuleListener) {
        adManagerModuleListeners.add(WeakReference(listener))
    }

    /**
     * Only announces the ad to module listeners; the aligned lists are not changed.
     */
    override fun addAd(adData: AdDataForModules) {
        val event = AdManagerModuleEvent(AdEvent.Type.Other.AdAdded, this, adData)
        (adManagerModuleListeners).forEach {
            it.get()?.onModuleEventReceived(this, event)
        }
    }

    /**
     * Uses the duration captured at setup, then the ad's own duration, then 0.0.
     */
    private fun getCurrentAdDuration(): Double {
        if (currentAdIndex == -1) {
            return 0.0
        }
        val duration = durations[currentAdIndex] ?: adDataList[currentAdIndex].duration
        return duration ?: 0.0
    }

    override fun checkVolume() {

    }

    /**
     * Play is handled exactly like resume.
     */
    override fun onPlay() {
        onResume()
    }

    override fun onPause() {
        UtilsPhone.runIfOnMainThread {
            DidPausePlayingAction(this@AdPodcastBreakManager)()
        }
    }

    override fun onResume() {
        UtilsPhone.runIfOnMainThread {
            DidResumePlayingAction(this@AdPodcastBreakManager)()
        }
    }

    override fun onBuffering() {
        UtilsPhone.runIfOnMainThread {
            WillStartBufferingAction(this@AdPodcastBreakManager)()
        }
    }

    override fun onBufferingFinished() {
        UtilsPhone.runIfOnMainThread {
            DidFinishBufferingAction(this@AdPodcastBreakManager)()
        }
    }

    /**
     * Reads 0.0 whenever no player has been set.
     */
    override val currentTime: Double
        get() = adPlayer?.currentTime ?: 0.0

    /**
     * Buffering reaches listeners as a state change of the current ad and is dropped when none is
     * current.
     */
    override fun onLoading(integer: Int?) {
        UtilsPhone.runIfOnMainThread {
            updateState(AdEvent.Type.State.WillStartBuffering)
        }
    }

    override fun onLoadingFinished(integer: Int?) {
        UtilsPhone.runIfOnMainThread {
            updateState(AdEvent.Type.State.DidFinishBuffering)
        }
    }

    override fun onEnded() {
        UtilsPhone.runIfOnMainThread {
            EndCurrentAdAction(this@AdPodcastBreakManager)()
        }
    }

    override fun onError(error: String) {
        UtilsPhone.runIfOnMainThread {
            NotifyErrorAction(this@AdPodcastBreakManager, error)()
        }
    }

    override fun onVolumeChanged(f: Float) {
        UtilsPhone.runIfOnMainThread {
            sendEventsForCurrentVolume(f, systemVolume)
        }
    }

    override fun onSeekToTrackEnd(index: Int) {

    }

    /**
     * Break at 30.0 lasting 15.0: time 37.5 gives progress 0.5, while 44.8 is within 0.3 of the
     * end and is forced to 1.0 so the last quartile still fires.
     */
    override fun checkCurrentAdQuartiles(time: Double) {
        if (currentAdIndex == -1) {
            return
        }
        val duration = getCurrentAdDuration()
        // Zero or negative durations are skipped so the division cannot blow up.
        if (duration <= 0.0) {
            return
        }
        // the podcast's time: the ad's own time is the time since its position
        val adTime = time - (adBreaks[currentAdIndex].position ?: 0.0)
        var progress = adTime / duration
        if (abs(adTime - duration) < 0.3) {
            progress = 1.0
        }
        val events = positionTracker.playHeadChanged(progress)
        events?.let {
            sendPositionEvents(it)
        }
    }

    /**
     * DidSkip if the ad had started, otherwise NotUsed; the state is reported before the player is
     * moved.
     */
    override fun skipAd() {
        if (currentAdIndex == -1) {
            return
        }
        if (startedPlaying[currentAdIndex] == true) {
            adStates[currentAdIndex] = AdEvent.Type.State.DidSkip
        } else {
            adStates[currentAdIndex] = AdEvent.Type.State.NotUsed
        }
        continuousPlay?.checkNow()
        continuousPlay?.stopRecordingContinuousPlay()
        continuousPlay?.checkNow()
        sendEventsForCurrentAdState()
        // A regular break is skipped by seeking to its end, whereas an extended ad is removed from
        // the aligned lists instead.
        if (!podcastManager.isPlayingExtendedAd) {
            currentAdBreak?.let {
                val startPosition = it.position
                if (startPosition != null) {
                    val duration = it.adData.duration
                    if (duration != null) {
                        adPlayer?.seekTo(startPosition + duration)
                    }
                }
            }
        } else {
            removeExtendedAd()
        }
    }

    /**
     * Returns silently when no ad is current or the aligned lists are out of step with the index.
     */
    internal fun sendEventsForCurrentAdState() {
        val ad = adDataList.getOrNull(currentAdIndex) ?: return
        val state = adStates.getOrNull(currentAdIndex) ?: return
        val d = autoPlay.getOrNull(currentAdIndex) ?: false
        val duration = getCurrentAdDuration()
        notifyEvent(AdStateEvent(state, ad))
        impressionsAndTrackingsReporting.reportTrackings(this, ad, duration, state, d)
    }

    /**
     * Inside an unfinished ad the player time becomes the content playhead and the duration is
     * left empty; otherwise the duration slot carries the player time.
     */
    internal fun getCurrentMacroContext(): MacroContext {
        val currentTime = adPlayer?.currentTime
        var duration = adPlayer?.currentTime
        var contentPlayheadTime : Double? = null
        if (currentAdIndex != -1 && adStates[currentAdIndex] != AdEvent.Type.State.Completed) {
            contentPlayheadTime = adPlayer?.currentTime
            duration = null
        }
        val adUrlId = if (currentAdIndex != -1) adDataList[currentAdIndex].mediaUrlString else null
        val adId = if (currentAdIndex != -1) adDataList[currentAdIndex].inlineAd?.inLine?.adServingId else null
        // Capabilities, state and ad type come from the ad player while an ad is current, and from
        // the integrator's content player otherwise.
        val capabilities = if (currentAdIndex != -1) adPlayer?.playerCapabilities else AdSDK.integratorContext?.contentPlayer?.playerCapabilities
        val state = if (currentAdIndex != -1) adPlayer?.playerState else AdSDK.integratorContext?.contentPlayer?.playerState
        val adType = if (currentAdIndex != -1) adDataList[currentAdIndex].apparentAdType() else AdSDK.integratorContext?.adType
        val currentUa = ClientUaProvider.getClientUA(adPlayer)
        val partialContext = MacroContext(null, null, currentTime, duration, null, null, adCount, null, adType, null,
            null, currentUa, null, ServerSide.SERVER_ON_BEHALF_OF_A_CLIENT, null, null, capabilities, state,
            contentPlayheadTime, adUrlId, adId)
        // updateContext is applied to the result of Utils.deepCopy on macroContext, or to a fresh
        // MacroContext when that is null.
        return (Utils.deepCopy(macroContext) ?: MacroContext()).apply { updateContext(partialContext) }
    }

    /**
     * Returns the same live list that ads exposes, so later inserts and removals show through it.
     */
    fun getAdsList(): List<AdDataForModules> {
        return adDataList
    }
}
