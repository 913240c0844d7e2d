package com.obleno.core.buffering

import android.content.Context
import android.media.AudioManager
import android.os.SystemClock
import com.ad.core.AdSDK
import com.ad.core.adBaseManager.AdBaseManagerAdapter
import com.ad.core.adBaseManager.AdBaseManagerListener
import com.ad.core.adBaseManager.AdEvent
import com.ad.core.adBaseManager.internal.AdDataImpl
import com.ad.core.adBaseManager.internal.ImpressionsAndTrackingsReporting
import com.ad.core.adFetcher.model.Tracking
import com.ad.core.analytics.defaultAnalyticsParams
import com.ad.core.macro.MacroContext
import com.ad.core.macro.ServerSide
import com.ad.core.module.AdBaseManagerForModules
import com.ad.core.module.AdDataForModules
import com.ad.core.module.AdManagerModuleListener
import com.ad.core.palSdk.PalNonceHandlerInterface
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
import com.obleno.core.playback.AdStateEvent
import com.obleno.core.playback.ContinuousPlayListener
import com.obleno.core.playback.ContinuousPlayMonitor
import com.obleno.core.playback.PositionTracker
import java.lang.ref.WeakReference

/**
 * The ad manager of a stream's ad break (server-side insertion): the ads play inside the stream, so each
 * inserted ad starts when it is detected, and its positions follow the time that has played since.
 */
class AdBreakManager : AdBaseManagerForModules, AdPlayer.Listener, ContinuousPlayListener {

    private var adBaseManagerListener: WeakReference<AdBaseManagerListener>? = null
    private val adManagerModuleListeners = HashSet<WeakReference<AdManagerModuleListener>>()

    override var adBaseManagerAdapter: WeakReference<AdBaseManagerAdapter>? = null
    override var adPlayer: AdPlayer? = null
    override var impressionsAndTrackingsReporting = ImpressionsAndTrackingsReporting()
    override var videoViewId: Int? = null
    override var macroContext: MacroContext? = null
    override var palNonceHandler: PalNonceHandlerInterface? = null
    override var analyticsLifecycle: AnalyticsLifecycle? = null
    override var analyticsCustomData: AnalyticsCustomData?
        get() = analyticsLifecycle?.customData
        set(value) {
            analyticsLifecycle = analyticsLifecycle?.copy(customData = value) ?: AnalyticsLifecycle(value)
        }

    internal var active = false
    internal var currentIndex = -1
    internal val adDataList = ArrayList<AdDataForModules>()
    internal val eventStates = ArrayList<AdEvent.Type.State>()
    internal var continuousPlayMonitor: ContinuousPlayMonitor? = null

    override val ads: List<AdDataForModules>
        get() = adDataList

    private val durations = ArrayList<Double>()
    private val positionTracker = PositionTracker()
    private val pendingCompanions = HashMap<String, String>()
    private var adStartedAt = 0L
    private var pausedAt: Long? = null
    private var muted: Boolean? = null
    private var streamVolume: Int? = null

    /** The time that the current ad has played, in seconds. */
    override val currentTime: Double
        get() = if (currentIndex == -1) 0.0 else ((pausedAt ?: SystemClock.uptimeMillis()) - adStartedAt) / 1000.0

    internal val currentMacroContext: MacroContext
        get() {
            val ad = adDataList.getOrNull(currentIndex)
            val context = MacroContext(
                adPlayHead = ad?.let { currentTime },
                assetUri = ad?.mediaUrlString,
                adServingId = ad?.inlineAd?.inLine?.adServingId,
                adType = ad?.apparentAdType(),
                clientUA = ClientUaProvider.getClientUA(adPlayer),
                serverSide = ServerSide.SERVER_ON_BEHALF_OF_A_CLIENT,
                playerCapabilities = adPlayer?.playerCapabilities,
                playerState = adPlayer?.playerState,
                cacheBusting = adDataList.size
            )
            return (Utils.deepCopy(macroContext) ?: MacroContext()).apply { updateContext(context) }
        }

    internal fun activate(player: AdPlayer) {
        adPlayer = player
        continuousPlayMonitor = ContinuousPlayMonitor(player).also { it.continousPlayListener = this }
        postEvent(AdStateEvent(AdEvent.Type.State.FirstAdWillInitialize, null))
        player.addListener(this)
        active = true
        continuousPlayMonitor?.startMonitoring()
    }

    internal fun deactivate() {
        endCurrentAd()
        postEvent(AdStateEvent(AdEvent.Type.State.AllAdsCompleted, null))
        continuousPlayMonitor?.stopMonitoring()
        adPlayer?.removeListener(this)
        active = false
    }

    /** Starts [ad] in the stream, as detected at [detectionTimestamp] (uptime), for [duration] seconds. */
    internal fun insertAd(ad: AdDataForModules, duration: Double?, detectionTimestamp: Long?, addCompanion: Boolean) {
        endCurrentAd()
        if (addCompanion) {
            ad.id?.let { pendingCompanions.remove(it) }?.let { ad.addAdCompanion(it) }
        }
        adDataList.add(ad)
        eventStates.add(AdEvent.Type.State.Initialized)
        durations.add(duration ?: ad.duration ?: 0.0)
        currentIndex = adDataList.size - 1
        adStartedAt = detectionTimestamp ?: SystemClock.uptimeMillis()
        pausedAt = null
        muted = adPlayer?.volume == 0f
        listOf(AdEvent.Type.State.Initialized, AdEvent.Type.State.ReadyForPlay, AdEvent.Type.State.DidStartPlaying).forEach {
            eventStates[currentIndex] = it
            postEvent(AdStateEvent(it, ad))
        }
        impressionsAndTrackingsReporting.cleanup()
        positionTracker.cleanup()
        positionTracker.addProgressPositions(ad, durations[currentIndex])
        continuousPlayMonitor?.resetContinuousPlay()
        continuousPlayMonitor?.startRecordingContinuousPlay()
        impressionsAndTrackingsReporting.reportImpressions(this, ad, true)
        checkCurrentAdQuartiles(currentTime)
    }

    /** A companion for the ad [adId]: added to the ad, or kept until the ad is inserted. */
    internal fun addCompanion(adId: String, htmlData: String) {
        val ad = adDataList.firstOrNull { it.id == adId }
        if (ad == null) {
            pendingCompanions[adId] = htmlData
        } else {
            ad.addAdCompanion(htmlData)
            postEvent(AdStateEvent(AdEvent.Type.State.AdUpdated, ad))
        }
    }

    internal fun markCompanionOnAd(adId: String) {
        val ad = adDataList.firstOrNull { it.id == adId } as? AdDataImpl ?: return
        ad.hasCompanion = true
        postEvent(AdStateEvent(AdEvent.Type.State.AdUpdated, ad))
    }

    private fun endCurrentAd() {
        if (currentIndex == -1) return
        continuousPlayMonitor?.checkNow()
        continuousPlayMonitor?.stopRecordingContinuousPlay()
        val state = eventStates[currentIndex]
        if (state != AdEvent.Type.State.DidSkip && state != AdEvent.Type.State.NotUsed) {
            reportPositionsUpTo(durations[currentIndex])
            eventStates[currentIndex] = AdEvent.Type.State.DidFinishPlaying
            postEvent(AdStateEvent(AdEvent.Type.State.DidFinishPlaying, adDataList[currentIndex]))
        }
        eventStates[currentIndex] = AdEvent.Type.State.Completed
        postEvent(AdStateEvent(AdEvent.Type.State.Completed, adDataList[currentIndex]))
        currentIndex = -1
    }

    internal fun postEvent(event: AdEvent) {
        adBaseManagerListener?.get()?.onEventReceived(this, event)
        adManagerModuleListeners.forEach { it.get()?.onEventReceived(this, event) }
    }

    /** Sends the current ad's state again, with its tracking (e.g. resume). */
    internal fun refreshState() {
        if (currentIndex == -1) return
        pausedAt?.let { adStartedAt += SystemClock.uptimeMillis() - it }
        pausedAt = null
        val ad = adDataList[currentIndex]
        postEvent(AdStateEvent(eventStates[currentIndex], ad))
        impressionsAndTrackingsReporting.reportTrackings(this, ad, durations[currentIndex], eventStates[currentIndex], true)
    }

    internal fun finishPausing() {
        if (currentIndex == -1) return
        if (pausedAt == null) pausedAt = SystemClock.uptimeMillis()
        val ad = adDataList[currentIndex]
        postEvent(AdStateEvent(AdEvent.Type.State.DidPausePlaying, ad))
        impressionsAndTrackingsReporting.reportTrackings(this, ad, durations[currentIndex], AdEvent.Type.State.DidPausePlaying, true)
    }

    /** The stream ended: the current ad ends with it. */
    internal fun resetState() {
        endCurrentAd()
    }

    internal fun notifyError(error: String?, errorCode: VASTErrorCode?) {
        val message = error ?: errorCode?.errorDescription() ?: "Unknown error"
        val ad = adDataList.getOrNull(currentIndex)
        val params = defaultAnalyticsParams(ad, null).toMutableMap()
        params["error"] = SDKError.SDKErrorCode.PLAYBACK_ERROR.rawValue.toString()
        params["errorMessage"] = message.take(200)
        params["vastError"] = (errorCode ?: VASTErrorCode.GENERAL_LINEAR_ERROR).toInt().toString()
        AdSDK.analytics?.log(
            AnalyticsEvent("ad-break-manager-error", "ADREN", AnalyticsCollector.Level.ERROR, params, analyticsCustomData?.params?.toMap())
        )
        if (ad != null) {
            eventStates[currentIndex] = AdEvent.Type.State.PlaybackError
            impressionsAndTrackingsReporting.reportErrors(this, ad, errorCode, true)
            val event = AdStateEvent(UtilsPhone.getErrorEventTypeFromPlayer(adPlayer), ad)
            val playerError = Error(message)
            adBaseManagerListener?.get()?.onEventErrorReceived(this, event, playerError)
            adManagerModuleListeners.forEach { it.get()?.onEventErrorReceived(this, event, playerError) }
        }
    }

    internal fun sendEventsForCurrentVolume(volume: Float) {
        val ad = adDataList.getOrNull(currentIndex)
        val volumeEvent = AdManagerModuleEvent(
            AdEvent.Type.Other.VolumeChanged, this, ad, mapOf(AdEvent.ExtraAdDataKeys.EVENT_VOLUME_KEY.rawValue to volume)
        )
        adManagerModuleListeners.forEach { it.get()?.onModuleEventReceived(this, volumeEvent) }
        ad ?: return
        val systemVolume = AdSDK.applicationContext?.let {
            (it.getSystemService(Context.AUDIO_SERVICE) as AudioManager).getStreamVolume(AudioManager.STREAM_MUSIC)
        } ?: 5
        val nowMuted = volume == 0f || systemVolume == 0
        if (muted != null && muted != nowMuted) {
            val event = if (nowMuted) Tracking.EventType.MUTE else Tracking.EventType.UNMUTE
            impressionsAndTrackingsReporting.reportTrackings(
                this, ad, durations[currentIndex], event, Tracking.MetricType.LINEAR_AD_METRIC, true
            )
        }
        muted = nowMuted
    }

    fun addModuleListener(listener: AdManagerModuleListener) {
        adManagerModuleListeners.add(WeakReference(listener))
    }

    /** An ad that a module adds (an extended ad): the stream manager plays it in place of the stream. */
    override fun addAd(adData: AdDataForModules) {
        val adAdded = AdManagerModuleEvent(AdEvent.Type.Other.AdAdded, this, adData)
        adManagerModuleListeners.forEach { it.get()?.onModuleEventReceived(this, adAdded) }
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

    /** The ad plays inside the stream and can't be skipped: it is reported as skipped and ends. */
    override fun skipAd() {
        if (currentIndex == -1) return
        eventStates[currentIndex] = AdEvent.Type.State.DidSkip
        postEvent(AdStateEvent(AdEvent.Type.State.DidSkip, adDataList[currentIndex]))
        impressionsAndTrackingsReporting.reportTrackings(this, adDataList[currentIndex], durations[currentIndex], AdEvent.Type.State.DidSkip, true)
        endCurrentAd()
    }

    // the player's time is the stream's: the ad's own time is the time played since it started
    override fun checkCurrentAdQuartiles(currentTime: Double) = reportPositionsUpTo(this.currentTime)

    private fun reportPositionsUpTo(adTime: Double) {
        if (currentIndex == -1) return
        val duration = durations[currentIndex]
        if (duration <= 0.0) return
        val ad = adDataList[currentIndex]
        positionTracker.playHeadChanged(adTime / duration)?.forEach {
            postEvent(AdStateEvent(it, ad))
            impressionsAndTrackingsReporting.reportTrackings(this, ad, duration, it, true)
        }
    }

    // the device's volume, for changes made with the hardware buttons
    override fun checkVolume() {
        val systemVolume = AdSDK.applicationContext?.let {
            (it.getSystemService(Context.AUDIO_SERVICE) as AudioManager).getStreamVolume(AudioManager.STREAM_MUSIC)
        } ?: 5
        if (streamVolume != systemVolume) {
            streamVolume = systemVolume
            UtilsPhone.runIfOnMainThread { sendEventsForCurrentVolume(adPlayer?.volume ?: 0f) }
        }
    }

    override fun onBuffering() = UtilsPhone.runIfOnMainThread { StartBufferingEvent(this@AdBreakManager).run() }

    override fun onBufferingFinished() = UtilsPhone.runIfOnMainThread { FinishBufferingEvent(this@AdBreakManager).run() }

    override fun onPause() = UtilsPhone.runIfOnMainThread { PausePlayingEvent(this@AdBreakManager).run() }

    override fun onResume() = UtilsPhone.runIfOnMainThread { BufferingResumer(this@AdBreakManager).resume() }

    override fun onLoading(index: Int?) = UtilsPhone.runIfOnMainThread { StartBufferingIfActive(this@AdBreakManager).run() }

    override fun onLoadingFinished(index: Int?) = UtilsPhone.runIfOnMainThread { StopBufferingIfActive(this@AdBreakManager).run() }

    override fun onError(error: String) = UtilsPhone.runIfOnMainThread { ErrorEvent(this@AdBreakManager, error).run() }

    override fun onEnded() = UtilsPhone.runIfOnMainThread { ResetStateAction(this@AdBreakManager).run() }

    override fun onVolumeChanged(volume: Float) = UtilsPhone.runIfOnMainThread {
        VolumeChangeNotifier(this@AdBreakManager, volume) { super.onVolumeChanged(it) }.notifyVolumeChanged()
    }
}
