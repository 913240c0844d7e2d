package com.obleno.core.streaming

import android.net.Uri
import com.ad.core.AdSDK
import com.ad.core.analytics.defaultAnalyticsParams
import com.ad.core.module.AdBaseManagerForModules
import com.ad.core.module.ModuleManager
import com.ad.core.streaming.AdManagerStreamingSettings
import com.ad.core.streaming.AdStreamManager
import com.ad.core.utils.phone.ResultIO
import com.ad.core.utils.phone.URLDataTask
import com.obleno.common.AdPlayer
import com.obleno.common.SDKError
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.core.model.AdDetails
import com.obleno.core.streaming.handlers.AdBreakDetectedHandler
import com.obleno.core.streaming.handlers.AfrResponseHandler
import com.obleno.core.streaming.handlers.DvrMetadataCallback
import com.obleno.core.streaming.handlers.DvrSessionResponseHandler
import com.obleno.core.streaming.handlers.ModuleEventHandler
import com.obleno.core.streaming.internal.model.DvrSession

/**
 * The stream ad manager: plays a live stream whose ads are inserted by the server, and turns the ad breaks
 * that the stream announces in its metadata (`adwData=key=value,...,`) into ads of an ad break, with their
 * companions (AFR) and, for a DVR stream, its session and buffer metadata (`{stream}/session`, `{stream}/metadata`).
 */
class OblenoAdStreamManager(settings: AdManagerStreamingSettings?) : AdStreamManager(settings) {

    var currentAdId: String? = null
    val dvrSessions: MutableMap<String, DvrSession> = mutableMapOf()
    private val moduleEventHandler = ModuleEventHandler(this)

    init {
        ModuleManager.add(moduleEventHandler)
    }

    override fun play(url: String) {
        if (settings?.dvrEnabled != true) {
            super.play(url)
            return
        }
        val session = dvrSessions[url]
        if (session != null) {
            val dvrUri = Uri.parse(url).buildUpon()
            session.parameters.forEach { (key, value) -> dvrUri.appendQueryParameter(key, value) }
            applyDvrUri(dvrUri.build().toString())
            return
        }
        get(Uri.parse(url).buildUpon().appendPath("session").build().toString(), DvrSessionResponseHandler(this, Uri.parse(url), url))
    }

    internal fun applyDvrUri(url: String) = super.play(url)

    override fun onFirstChunkPlay() {
        val uri = latestUri ?: return
        if (settings?.dvrEnabled == true) {
            get(uri.buildUpon().clearQuery().appendPath("metadata").build().toString(), DvrMetadataCallback(this))
        }
    }

    override fun onMetadataFromPlayer(metadataList: MutableList<AdPlayer.MetadataItem>?, metadataTimestamp: Long) {
        val adData = metadataList?.firstOrNull { it.value.startsWith(adDataPrefix) }?.value ?: return
        val fields = adData.substring(adDataPrefix.length).trim('\'').split(',')
            .filter { it.contains('=') }
            .associate { it.substringBefore('=') to Uri.decode(it.substringAfter('=')) }
        AdBreakDetectedHandler(this, metadataTimestamp)(
            AdDetails(
                duration = fields["duration"]?.toDoubleOrNull() ?: 0.0,
                adId = fields["adId"],
                czId = fields["czId"],
                interactiveUrl = fields["url"],
                oblenoContext = fields["context"],
                hasCompanion = fields["companion"] == "true",
                trackingUrl = fields["trackingUrl"]
            )
        )
    }

    override fun stop() {
        super.stop()
        currentAdId = null
    }

    fun cleanup() {
        stop()
        ModuleManager.remove(moduleEventHandler)
    }

    internal fun requestCompanion(
        companionZone: String,
        trackingUrl: String,
        listenerId: String,
        gdpr: String?,
        adId: String?,
        callback: (ResultIO<Pair<String, Map<String, List<String>>>, Error>) -> Unit
    ) {
        val afrUri = Uri.parse(trackingUrl).buildUpon()
            .appendQueryParameter("zoneId", companionZone)
            .appendQueryParameter("listenerId", listenerId)
        gdpr?.let { afrUri.appendQueryParameter("gdpr", it) }
        adId?.let { afrUri.appendQueryParameter("adId", it) }
        get(afrUri.build().toString(), AfrResponseHandler(this, companionZone, adId ?: "", callback))
    }

    @Suppress("UNCHECKED_CAST")
    private fun get(url: String, handler: (URLDataTask, ResultIO<Pair<String, Map<String, List<String>>>, Error>) -> Unit) {
        URLDataTask(url).execute { task, result -> handler(task, result as ResultIO<Pair<String, Map<String, List<String>>>, Error>) }
    }

    internal fun logMissingCompanionZone(adId: String?, adBaseManager: AdBaseManagerForModules?) =
        log("ad-stream-manager-missing-companion-zone", AnalyticsCollector.Level.ERROR, adBaseManager, mapOf("adId" to (adId ?: "")))

    internal fun logAfrRequest(companionZone: String, adId: String?, adBaseManager: AdBaseManagerForModules?) =
        log("ad-stream-manager-afr-request", AnalyticsCollector.Level.INFO, adBaseManager, mapOf("companionZone" to companionZone, "adId" to (adId ?: "")))

    internal fun logAfrRequestError(companionZone: String, adId: String?, adBaseManager: AdBaseManagerForModules?, errorInfo: Map<String, Any>) =
        log(
            "ad-stream-manager-afr-request-error", AnalyticsCollector.Level.ERROR, adBaseManager,
            mapOf("companionZone" to companionZone, "adId" to (adId ?: ""), "error" to SDKError.SDKErrorCode.AFR_ERROR.rawValue.toString()) + errorInfo
        )

    private fun log(name: String, level: AnalyticsCollector.Level, adBaseManager: AdBaseManagerForModules?, params: Map<String, Any>) {
        val ad = adBaseManager?.ads?.lastOrNull()
        AdSDK.analytics?.log(
            AnalyticsEvent(
                name, "ADREN", level,
                params + (adBaseManager?.defaultAnalyticsParams(ad, null) ?: emptyMap()),
                adBaseManager?.analyticsLifecycle?.customData?.params?.toMap()
            )
        )
    }
}
