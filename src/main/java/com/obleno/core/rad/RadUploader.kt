/*
 * Groups stored RAD events into JSON bundles and holds the state UploadScheduler shares: setup
 * supplies context and headers, addSession queues a bundle in uploadSessions, and updateRunner
 * starts a pass that reposts itself on handler while bundles remain. cleanup removes a pending
 * pass and cancels running uploads.
 */
package com.obleno.core.rad

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import com.ad.core.AdSDK
import com.ad.core.podcast.internal.model.RadAudioSessionModel
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.core.podcast.internal.rad.db.EventModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.util.concurrent.CopyOnWriteArrayList

object RadUploader {
    /**
     * Null until setup; isOnline then returns false, so passes only repost themselves.
     */
    internal var appContext: Context? = null
    /**
     * Passes iterate a copy-on-write snapshot, so upload jobs may remove bundles mid-pass.
     */
    internal val uploadSessions = CopyOnWriteArrayList<UploadSession>()
    internal const val redirectCount = 3
    /**
     * Wait base in seconds: after n failed attempts a bundle is eligible 10^n seconds after its
     * last one.
     */
    internal const val retryTimePeriodBase = 10
    /**
     * Retries allowed after a 5xx before a bundle's events are deleted.
     */
    internal const val retryCount = 3
    internal var httpHeaders: Map<String, Any> = mapOf("X-RAD-Version" to "3.4")
    internal val handler = Handler(Looper.getMainLooper())
    private val retryRunner = UploadScheduler()

    internal fun isOnline(context: Context?): Boolean {
        var result = false
        if (context != null) {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager?.let {
                // No active network gives null capabilities, which skips this block and leaves
                // false.
                it.getNetworkCapabilities(connectivityManager.activeNetwork)?.apply {
                    result = when {
                        hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                        hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                        hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                        else -> false
                    }
                }
            }
        }
        return result
    }

    fun addSession(trackingUrl: String, listEvents: List<EventModel>) {
        val model = RadAudioSessionModel(mutableListOf())

        for (event in listEvents) {
            var foundSession: MutableMap<String, Any>? = null
            val currentSessionId = event.sessionId
            val topMap = event.topLevelParamsToMap()
            // Matches an already built group whose sessionId and remaining non-null entries,
            // events aside, equal this event's; groups never span two addSession calls.
            model.audioSessions.forEach { session ->
                var sessionId = ""
                var parameters: MutableMap<String, Any?> = mutableMapOf()
                session.forEach { key, value ->
                    if (key == "sessionId") {
                        sessionId = value.toString()
                    } else if (key != "events") {
                        if (value != null) {
                            parameters[key] = value
                        }
                    }
                }
                if (sessionId == currentSessionId && topMap == parameters) {
                    foundSession = session
                }
            }
            if (foundSession != null) {
                (foundSession?.get("events") as? MutableList<Any>)?.add(event.toMap())
            } else {
                // New group: sessionId, top-level parameters, then an events list. Events with
                // session ids A, A, B and equal parameters yield two groups, the first holding two
                // events.
                model.audioSessions.add(mutableMapOf<String, Any>().apply {
                    put("sessionId", event.sessionId)
                    topMap.forEach { put(it.key, it.value) }
                    put("events", mutableListOf(event.toMap()))
                })
            }
        }

        val moshiRad = Moshi.Builder().build()
        val jsonAdapter: JsonAdapter<RadAudioSessionModel> =
            moshiRad.adapter(RadAudioSessionModel::class.java)
        val json = jsonAdapter.toJson(model)

        // Kept so the scheduler can delete these events from storage once the bundle is settled.
        val listEventsId = mutableListOf<Int>()
        listEvents.forEach { event ->
            listEventsId.add(event.id)
        }
        // Only queues; with retryCount 0 the bundle is eligible one second later, once a pass
        // runs.
        uploadSessions.add(
            UploadSession(
                url = trackingUrl,
                retryCount = 0,
                lastRetryTimestamp = System.currentTimeMillis() / 1000,
                content = json,
                listEventsId = listEventsId,
                job = null
            )
        )
    }

    fun cleanup() {
        // Queued bundles stay; only the pending pass and running jobs stop.
        handler.removeCallbacks(retryRunner)
        uploadSessions.forEach { uploadSession ->
            uploadSession.job?.cancel()
        }
    }

    fun logAnalytics(trackingUrl: String, count: Int, status: String) {
        val analyticsEvent = AnalyticsEvent(
            name = "rad-events-bundle-received-status",
            protocolName = "RAD",
            level = AnalyticsCollector.Level.INFO,
            params = mapOf(
                "status" to status,
                "url" to trackingUrl,
                "count" to count
            )
        )
        // Nothing is logged while AdSDK.analytics is null.
        AdSDK.analytics?.log(analyticsEvent)
    }

    /**
     * Set-up method containing additional HTTP Headers to be added to requests.
     *
     * @param context application context
     * @param httpHeaders map of custom HTTP headers
     */
    fun setup(context: Context, httpHeaders: Map<String, Any>) {
        // An empty map keeps the current headers; otherwise caller entries go after the version
        // header and can replace it.
        if (httpHeaders.size > 0) {
            val map = mutableMapOf<String, Any>("X-RAD-Version" to "3.4")
            map.putAll(httpHeaders)
            RadUploader.httpHeaders = map.toMap()
        }
        appContext = context.applicationContext
    }

    fun updateRunner() {
        // Runs a pass on the calling thread; later passes run on the main thread through handler.
        retryRunner.run()
    }
}
