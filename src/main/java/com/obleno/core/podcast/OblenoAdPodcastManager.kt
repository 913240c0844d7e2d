package com.obleno.core.podcast

import android.content.Context
import android.net.Uri
import com.ad.core.AdSDK
import com.ad.core.adFetcher.model.VastContainer
import com.ad.core.analytics.defaultAnalyticsParams
import com.ad.core.module.AdBaseManagerForModules
import com.ad.core.module.ModuleManager
import com.ad.core.podcast.AdPodcastManager
import com.ad.core.podcast.AdPodcastManagerSettings
import com.ad.core.utils.phone.URLDataTask
import com.obleno.common.SDKError
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.common.log.AdLogger
import com.obleno.common.log.LogType
import com.obleno.core.download.AdPodcastBreakManager
import com.obleno.core.podcast.callbacks.AdContextsProcessor
import com.obleno.core.podcast.callbacks.AdParametersCallback
import com.obleno.core.podcast.callbacks.AdVerificationCallback
import com.obleno.core.podcast.callbacks.AfrResponseCallback
import com.obleno.core.podcast.callbacks.CompanionCallback
import com.obleno.core.podcast.callbacks.DecoratedUriCallback
import com.obleno.core.podcast.callbacks.DecoratedUriCallback2
import com.obleno.core.podcast.callbacks.DownloadVastCallback
import com.obleno.core.podcast.callbacks.PlayLocalFileCallback
import com.obleno.core.podcast.callbacks.PlaySmcCallback
import com.obleno.core.podcast.callbacks.PlaybackVastCallback
import com.obleno.core.podcast.callbacks.PodcastAdData
import com.obleno.core.podcast.callbacks.PodcastModuleConnector
import com.obleno.core.podcast.callbacks.RadPollTask
import com.obleno.core.podcast.callbacks.SessionIdHeaderCallback
import com.obleno.core.podcast.callbacks.SmcDownloadCallback
import com.obleno.core.podcast.callbacks.SmcToVastCallback
import com.obleno.core.podcast.callbacks.VastParseCallback
import com.obleno.core.podcast.internal.model.smcModel
import com.obleno.core.podcast.internal.rad.RadManager
import com.obleno.core.radevents.RadEventTracker
import com.obleno.core.url.AdUrlBuilder
import com.obleno.core.zc.ZCManager
import java.io.File

/**
 * The podcast ad manager: plays a podcast whose ads the ad insertion server put in it. The podcast's URL is
 * decorated with the listener's parameters; the server's redirect names the listening session
 * (`listeningSessionID`); the podcast's side file (`{podcast}.vast`, or `{podcast}.smc`) lists its ads with
 * their positions (the `AdServer` extension), and their ad contexts (the ad's VAST: parameters and
 * verifications) and companion zones are fetched; the ads are then reported as the play head passes them.
 * A podcast can be downloaded with its side file; its ads are reported when it is, and not again when the
 * local file plays. The podcast's RAD data (listening beacons) is tracked while it plays.
 */
class OblenoAdPodcastManager(settings: AdPodcastManagerSettings?) : AdPodcastManager(settings) {

    /** Whether the podcasts' side files are VAST (else SMC). */
    var isVast = true

    @JvmField
    internal val pollInterval = 1000L

    @JvmField
    internal var adRadManager: RadEventTracker? = null

    private val radPollTask = RadPollTask(this)
    private val moduleConnector = PodcastModuleConnector(this)
    private var pendingUri: Uri? = null
    private var sessionId: String? = null
    internal val playbackRunnable = Runnable { pendingUri?.let { play(it) } }

    init {
        ModuleManager.add(moduleConnector)
        RadManager.disabled = !ZCManager.getZcConfig().podcast.beacon.enabled
    }

    override fun play(uri: Uri) {
        val breakManager = adBreakManager
        if (breakManager != null && !breakManager.active) {
            super.play(uri)
            return
        }
        adBreakManager = null
        pendingUri = uri
        val localFile = File(uri.path ?: "")
        if ((uri.scheme == null || uri.scheme == "file") && localFile.exists() && locations().contains(uri.toString())) {
            // a downloaded podcast: its ads were reported when it was downloaded
            val vast = VastContainer.Builder().vastXMLContentString(vastFile(uri).readText()).acceptInvalidPayload(true).build()
            val localBreaks = AdPodcastBreakManager(this)
            localBreaks.setup(vast?.ads ?: emptyList(), false)
            val inLine = vast?.ads?.firstOrNull()?.inLine
            val ad = localBreaks.adBreaks.firstOrNull()
            if (ad == null) {
                PlayLocalFileCallback(this, uri)(localBreaks)
            } else {
                AdParametersCallback(ad, localBreaks, PlayLocalFileCallback(this, uri))(
                    inLine?.creatives?.firstOrNull()?.linear?.adParameters, inLine?.adVerifications
                )
            }
            return
        }
        decorate(uri, DecoratedUriCallback2(this))
    }

    private fun decorate(uri: Uri, callback: (Uri) -> Unit) {
        try {
            AdUrlBuilder(server = uri.toString()).buildUri(callback)
        } catch (e: Exception) {
            logPlayError(e.message ?: "unknown")
            listeners.forEach { it.get()?.onError(this, Error(e.message)) }
        }
    }

    /**
     * Downloads the podcast at [uri] to the local file [to] (a path) with its side file, as the settings' download
     * conditions allow; [callback] tells whether it succeeded. Play [to] afterwards.
     */
    fun download(uri: Uri, to: Uri, callback: ((Boolean, Exception?) -> Unit)?) {
        decorate(uri, DecoratedUriCallback(this, uri, callback, to))
    }

    override fun stop() {
        super.stop()
        handler.removeCallbacks(radPollTask)
        adRadManager = null
    }

    fun cleanup() {
        stop()
        ModuleManager.remove(moduleConnector)
        RadManager.disabled = true
    }

    override fun onRadMetadata(podcastUri: String, json: String) {
        if (RadManager.disabled) {
            return
        }
        val tracker = RadEventTracker(pollInterval)
        tracker.registerEventsFromJson(podcastUri, json) { registered ->
            if (registered) {
                adRadManager = tracker
                handler.removeCallbacks(radPollTask)
                handler.post(radPollTask)
            }
        }
    }

    override fun onEndPlayback() {
        handler.removeCallbacks(radPollTask)
        adRadManager?.checkEvent(player.currentTime)
    }

    internal fun fetchSessionId(uri: Uri, callback: (String?) -> Unit) {
        URLDataTask(uri.toString()).executeForApiResponse(SessionIdHeaderCallback(this, uri, callback))
    }

    private fun sideFile(uri: Uri, sessionId: String, extension: String): Uri.Builder {
        this.sessionId = sessionId
        return uri.buildUpon().clearQuery().path(uri.path?.substringBeforeLast('.') + "." + extension)
            .appendQueryParameter("listeningSessionID", sessionId)
    }

    internal fun fetchVastFile(uri: Uri, sessionId: String, callback: (AdPodcastBreakManager?) -> Unit) {
        URLDataTask(sideFile(uri, sessionId, "vast").toString()).execute(PlaybackVastCallback(this, uri, callback))
    }

    internal fun fetchSMCFile(uri: Uri, sessionId: String, callback: (AdPodcastBreakManager?) -> Unit) {
        val builder = sideFile(uri, sessionId, "smc")
        val onVast: (VastContainer?) -> Unit = { vast -> if (vast == null) callback(null) else processVastContainer(vast, true, callback) }
        URLDataTask(builder.toString()).execute(SmcToVastCallback(this, uri, onVast, builder))
    }

    internal fun fetchVastFileWithContinuation(uri: Uri, sessionId: String, callback: (String?) -> Unit) {
        URLDataTask(sideFile(uri, sessionId, "vast").toString()).execute(DownloadVastCallback(this, uri) { callback(it as String?) })
    }

    internal fun fetchSmcFileWithContinuation(uri: Uri, sessionId: String, callback: (VastContainer?) -> Unit) {
        val builder = sideFile(uri, sessionId, "smc")
        URLDataTask(builder.toString()).execute(SmcDownloadCallback(this, uri, callback, builder))
    }

    internal fun vastFromScmFile(model: smcModel): VastContainer? =
        VastContainer.Builder().vastXMLContentString(model.vast).acceptInvalidPayload(true).build()

    internal fun handleVastContainer(container: VastContainer, isLocal: Boolean, callback: (VastContainer?) -> Unit) {
        AdLogger.log(LogType.d, TAG, "side file of ${container.ads?.size ?: 0} ads, local=$isLocal")
        callback(container)
    }

    /** The ad breaks of the podcast's side file; their ads are reported as they are listened to if [enforceOnlyListen]. */
    internal fun processVastContainer(container: VastContainer, enforceOnlyListen: Boolean, callback: (AdPodcastBreakManager?) -> Unit) {
        val breakManager = AdPodcastBreakManager(this)
        breakManager.setup(container.ads ?: emptyList(), enforceOnlyListen)
        ModuleManager.adBaseManagerCreatedWith(breakManager)
        AdContextsProcessor(breakManager, this)(sessionId, false)
        callback(breakManager)
    }

    /** Fetches the ad's context (its VAST: parameters and verifications) and its companion. */
    internal fun processAdContext(index: Int, podcastBreak: PodcastAdData, sessionId: String?) {
        val adId = podcastBreak.adData.id ?: index.toString()
        podcastBreak.context?.let { context ->
            URLDataTask(context).execute(VastParseCallback(AdVerificationCallback(podcastBreak)))
        }
        val companionZoneId = podcastBreak.companionZoneId ?: return
        val origin = latestUri ?: pendingUri ?: return
        val afrUri = origin.buildUpon().clearQuery().path("/afr").appendQueryParameter("zoneId", companionZoneId)
            .appendQueryParameter("adId", adId)
        sessionId?.let { afrUri.appendQueryParameter("listeningSessionID", it) }
        podcastBreak.hasCompanion = true
        URLDataTask(afrUri.toString()).execute(AfrResponseCallback(this, companionZoneId, adId, CompanionCallback(podcastBreak, this)))
    }

    private fun vastFile(localFile: Uri) = File(localFile.path + ".vast")

    internal fun saveVastFile(xml: String, localFile: Uri) = vastFile(localFile).writeText(xml)

    private fun preferences() = AdSDK.applicationContext?.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    private fun locations(): Set<String> = preferences()?.getStringSet(LOCATIONS, null) ?: emptySet()

    internal fun saveLocationToPreference(localFile: Uri) {
        preferences()?.edit()?.putStringSet(LOCATIONS, locations() + localFile.toString())?.apply()
    }

    internal fun removeLocationFromPreference(uri: Uri) {
        preferences()?.edit()?.putStringSet(LOCATIONS, locations() - uri.toString())?.apply()
    }

    internal fun logAfrRequest(companionZone: String, adId: String, adBaseManager: AdBaseManagerForModules?) =
        log("ad-podcast-manager-afr-request", AnalyticsCollector.Level.INFO, adBaseManager, mapOf("companionZone" to companionZone, "adId" to adId))

    internal fun logAfrRequestError(companionZone: String, adId: String, adBaseManager: AdBaseManagerForModules?, errorInfo: Map<String, Any>) =
        log(
            "ad-podcast-manager-afr-request-error", AnalyticsCollector.Level.ERROR, adBaseManager,
            mapOf("companionZone" to companionZone, "adId" to adId, "error" to SDKError.SDKErrorCode.AFR_ERROR.rawValue.toString()) + errorInfo
        )

    internal fun logErrorFetchingVast(uri: String, message: String) {
        log("ad-podcast-manager-vast-error", AnalyticsCollector.Level.ERROR, adBreakManager, mapOf("url" to uri, "errorMessage" to message.take(200)))
        listeners.forEach { it.get()?.onError(this, Error(message)) }
    }

    internal fun logErrorFetchingSessionId(uri: String, message: String?) {
        log("ad-podcast-manager-session-id-error", AnalyticsCollector.Level.ERROR, adBreakManager, mapOf("url" to uri, "errorMessage" to (message ?: "").take(200)))
        listeners.forEach { it.get()?.onError(this, Error(message)) }
    }

    private fun log(name: String, level: AnalyticsCollector.Level, adBaseManager: AdBaseManagerForModules?, params: Map<String, Any>) {
        AdSDK.analytics?.log(
            AnalyticsEvent(
                name, "ADREN", level,
                params + (adBaseManager?.defaultAnalyticsParams(adBaseManager.ads.firstOrNull(), null) ?: emptyMap()),
                adBaseManager?.analyticsLifecycle?.customData?.params?.toMap()
            )
        )
    }

    private companion object {
        const val TAG = "OblenoAdPodcastManager"
        const val PREFERENCES = "obleno_podcast_downloads"
        const val LOCATIONS = "locations"
    }
}
