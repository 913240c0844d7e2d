/*
 * Pre-caches remote media into a 30 MiB on-disk cache through ExoPlayer's DownloadManager, and
 * lets playback read from that same cache. Callers queue a URL with addAssetToCache and can attach
 * a listener for that URL. The download manager fetches the URL through a data source that writes
 * into the cache. Its state callbacks go first to that URL's listeners, then to global listeners,
 * then to analytics. Listeners are held only through weak references, and cleanup or reinit
 * rebuild only the download manager, never the cache.
 */
package com.obleno.player

import android.net.Uri
import android.util.Log
import com.obleno.common.CommonContext
import com.obleno.common.SDKError
import com.obleno.common.Utils
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.common.analytics.defaultAnalyticsParams
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.offline.DefaultDownloadIndex
import com.google.android.exoplayer2.offline.DefaultDownloaderFactory
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal object CacheManager {
    private const val TAG = "CacheManager"

    /**
     * 30 * 1024 * 1024 = 31,457,280 bytes; once the cache grows past this, the least recently used
     * spans are evicted, which can drop a pre-cached asset before it is played.
     */
    private const val MAX_CACHE_SIZE: Long = 30 * 1024 * 1024
    private const val DOWNLOAD_CONTENT_DIRECTORY = "obleno_downloads"
    private const val DOWNLOAD_ACTION_FILE = "actions"
    private const val DOWNLOAD_TRACKER_ACTION_FILE = "tracked_actions"

    private var downloadManager: DownloadManager? = null

    /**
     * Downloader work runs on this single thread, and setMaxParallelDownloads(1) below also limits
     * the manager to one active download, so assets are fetched one at a time.
     */
    private val downloadExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Keyed by the asset URL string, which is also the request uri, so callbacks find listeners
     * with download.request.uri.toString().
     */
    internal val listeners = mutableMapOf<String, CopyOnWriteArrayList<WeakReference<Listener>>>()

    private val downloadContentDirectory = File(CommonContext.context.filesDir, DOWNLOAD_CONTENT_DIRECTORY)
    /**
     * Per URL, false means queued but not yet reported as started, and true means the start
     * callback has already fired; entries are dropped on completion.
     */
    private val downloadStartedMap = mutableMapOf<String, Boolean>()
    private val exoPlayerCache: Cache
    private var appData = ByteArray(1024)

    /**
     * Turns download state changes into listener and analytics calls; states not matched in the
     * when, such as stopped or removing, are ignored.
     */
    private val downloadListener = object : DownloadManager.Listener {
        override fun onDownloadChanged(downloadManager: DownloadManager, download: Download, finalException: Exception?) {
            val url = download.request.uri.toString()
            when (download.state) {
                Download.STATE_QUEUED -> {
                    Log.d(
                        "DownloadManager STATE",
                        "QUEUING ---> uri:${url}, percentDownloaded: ${download.percentDownloaded}"
                    )
                    // Arms the one-time start notification; a download that reaches DOWNLOADING
                    // without a QUEUED callback in this process has no entry here, so no start
                    // event is sent for it.
                    downloadStartedMap.put(url, false)
                }

                Download.STATE_FAILED -> {
                    Log.d(
                        "DownloadManager STATE",
                        "FAILED ---> uri:${url}, dP: ${download.percentDownloaded}"
                    )
                    // The Error carries only the numeric stop reason, and finalException is not
                    // passed on; references whose listener was collected return null and are
                    // skipped.
                    listeners[url]?.forEach { listener ->
                        listener.get()?.onDownloadFailed(url, Error("Stop Reason: ${download.stopReason}"))
                    }

                    globalListenerList.forEach { listener ->
                        listener.get()?.onDownloadFailed(url, Error("Stop Reason: ${download.stopReason}"))
                    }

                    logOnDownloadFailed(url)
                }

                Download.STATE_COMPLETED -> {
                    Log.d("DownloadManager STATE", "COMPLETED ---> uri:${url}, percentDownloaded: ${download.percentDownloaded}")
                    downloadStartedMap.remove(url)
                    listeners[url]?.forEach { listener ->
                        listener.get()?.onDownloadCompleted(url)
                    }

                    globalListenerList.forEach { listener ->
                        listener.get()?.onDownloadCompleted(url)
                    }

                    logOnDownloadCompleted(url)
                }

                Download.STATE_DOWNLOADING -> {
                    Log.d(
                        "DownloadManager STATE",
                        "DOWNLOADING ---> uri:${url}, percentDownloaded: ${download.percentDownloaded}"
                    )
                    // Limits onDownloadStarted to the first DOWNLOADING callback after a QUEUED
                    // one: QUEUED stores false, the first DOWNLOADING flips it to true and
                    // notifies, and any later DOWNLOADING callback for that URL does nothing until
                    // it is queued again.
                    if (downloadStartedMap[url] == false) {
                        downloadStartedMap[url] = true
                        listeners[url]?.forEach { listener ->
                            listener.get()?.onDownloadStarted(url)
                        }

                        globalListenerList.forEach { listener ->
                            listener.get()?.onDownloadStarted(url)
                        }

                        logOnDownloadStarted(url)
                    }
                }
            }
        }

        override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) {
            // Removing the whole entry means a listener must be added again if the same asset is
            // queued again.
            listeners.remove(download.request.uri.toString())
        }
    }

    init {
        // The cache and the download index share one database provider
        val databaseProvider = ExoDatabaseProvider(CommonContext.context)
        // Created once per process; the downloader writes into this cache and
        // getCacheDataSourceFactory reads from it, so both sides see the same files.
        exoPlayerCache = SimpleCache(downloadContentDirectory, LeastRecentlyUsedCacheEvictor(MAX_CACHE_SIZE), databaseProvider)
        // Must run after exoPlayerCache is assigned, because initDownloadManager builds its cache
        // data source from it.
        initDownloadManager(databaseProvider)
    }

    private fun initDownloadManager(databaseProvider: DatabaseProvider) {
        val context= CommonContext.context
        val httpDataSourceFactory = DefaultHttpDataSource.Factory().setUserAgent(Util.getUserAgent(CommonContext.context, "OblenoSDK-PreCache"))
        val dataSourceFactory = DefaultDataSourceFactory(CommonContext.context, httpDataSourceFactory)
        val downloadIndex = DefaultDownloadIndex(databaseProvider)
        upgradeActionFile(DOWNLOAD_ACTION_FILE, downloadIndex, false)
        upgradeActionFile(DOWNLOAD_TRACKER_ACTION_FILE, downloadIndex, true)
        // Downloads go through this factory, so fetched bytes land in exoPlayerCache, with the
        // HTTP-backed factory as upstream.
        val cacheDataSourceFactory = CacheDataSource.Factory()
            .setCache(exoPlayerCache)
            .setUpstreamDataSourceFactory(dataSourceFactory)

        downloadManager = DownloadManager(
            context,
            downloadIndex,
            DefaultDownloaderFactory(cacheDataSourceFactory, downloadExecutor)
        ).apply {
            addListener(downloadListener)
        }
        downloadManager?.setMaxParallelDownloads(1)
        // Resume downloads if they are paused
        if (downloadManager?.downloadsPaused == true) {
            downloadManager?.resumeDownloads()
        }
    }

    /**
     * Releases the download manager and drops every per-URL listener, every global listener and
     * every start flag, while the cache stays open; calls that go through downloadManager then do
     * nothing until reinit.
     */
    fun cleanup() {
        listeners.clear()
        downloadManager?.removeListener(downloadListener)
        downloadManager?.release()
        downloadManager = null
        downloadStartedMap.clear()
        globalListenerList.clear()
    }

    internal fun reinit() {
        cleanup()
        // A fresh database provider backs the new download index while exoPlayerCache keeps the
        // provider it was built with; listeners cleared by cleanup are not restored.
        initDownloadManager(ExoDatabaseProvider(CommonContext.context))
    }

    /**
     * The listener is registered before queueing, so it is already in place for the first state
     * callback.
     */
    fun addAssetToCache(assetUri: String, listener: Listener? = null) {
        listener?.let {
            addListener(assetUri, it)
        }
        addAssetToDownloadQueue(assetUri)
    }

    fun removeAssetFromCache(assetUri: String) {
        // Deletes cached spans stored under the URL string as key and does not cancel a running
        // download; the listener list is emptied but its map entry stays, unlike in
        // onDownloadRemoved.
        exoPlayerCache.removeResource(assetUri)
        listeners[assetUri]?.clear()
    }

    /**
     * Creates the list on first use of a URL; the same listener can be added twice, which gives
     * duplicate callbacks.
     */
    private fun addListener(assertUri: String, listener: Listener) {
        if (listeners[assertUri] == null) {
            listeners[assertUri] = CopyOnWriteArrayList()
        }
        listeners[assertUri]?.add(WeakReference(listener))
    }

    /**
     * Matches by equals on the referent; CopyOnWriteArrayList lets remove run while forEach walks
     * its snapshot.
     */
    fun removeListener(assertUri: String, listener: Listener) {
        val list = listeners[assertUri]
        list?.forEach { item ->
            if (item.get() == listener) {
                list.remove(item)
            }
        }
    }

    /**
     * Builds a read-only view over the pre-cache for playback: data found in exoPlayerCache is
     * read from its files, misses go to upstreamFactory, and the null write sink keeps streamed
     * bytes out of the cache. FLAG_BLOCK_ON_CACHE makes a read wait when the downloader holds a
     * lock on the same span, rather than bypassing the cache.
     */
    fun getCacheDataSourceFactory(upstreamFactory: DataSource.Factory): DataSource.Factory {
        return CacheDataSource.Factory()
            .setUpstreamDataSourceFactory(upstreamFactory)
            .setCache(exoPlayerCache)
            .setCacheReadDataSourceFactory(FileDataSource.Factory())
            .setCacheWriteDataSinkFactory(null)
            .setFlags(CacheDataSource.FLAG_BLOCK_ON_CACHE)
            .setEventListener(null)
    }

    /**
     * Only downloads under 100 percent are removed, so fully downloaded entries stay in the index.
     */
    fun cancelDownload(assetUri: String) {
        downloadManager?.currentDownloads?.forEach { download ->
            if (download.request.uri.toString() == assetUri &&
                download.percentDownloaded < 100f
            ) {
                downloadManager?.removeDownload(assetUri)
            }
        }
    }

    private fun addAssetToDownloadQueue(assetUri: String) {
        // The URL doubles as the request id, so removeDownload(assetUri) in cancelDownload
        // addresses the same request.
        val downloadRequest = DownloadRequest.Builder(assetUri, Uri.parse(assetUri))
        downloadRequest.setData(appData)
        val request = downloadRequest.build()
        downloadManager?.addDownload(request)
    }

    fun cancelAllDownloads() {
        downloadManager?.currentDownloads?.forEach {
            // Passes the request id where cancelDownload expects a URL; for requests queued by
            // addAssetToDownloadQueue the two strings are equal.
            cancelDownload(it.request.id)
            Log.d(TAG, "REMOVE download:" + it.request.uri + " - " + it.percentDownloaded)
        }
    }

    /**
     * Global listeners get callbacks for every URL, after that URL's own listeners.
     */
    internal val globalListenerList = CopyOnWriteArrayList<WeakReference<Listener>>()

    fun addGlobalListener(listener: Listener) {
        // Dead references are purged first, and the loop then returns early when an equal listener
        // is already present, so each live listener is held once.
        removeNulls()

        globalListenerList.forEach {
            if (it.get() == listener) {
                return
            }
        }
        globalListenerList.add(WeakReference(listener))
    }

    fun removeGlobalListener(listener: Listener) {
        removeNulls()

        globalListenerList.forEach {
            if (it.get() == listener) {
                globalListenerList.remove(it)
            }
        }
    }

    /**
     * Drops entries whose referent has been garbage collected; runs on each add or remove of a
     * global listener.
     */
    private fun removeNulls() {
        globalListenerList.forEach {
            if (it.get() == null) {
                globalListenerList.remove(it)
            }
        }
    }

    private fun upgradeActionFile(
        fileName: String, downloadIndex: DefaultDownloadIndex, addNewDownloadsAsCompleted: Boolean
    ) {
    }

    /**
     * A failed mime type lookup is swallowed, so the event is still sent, just without a mimeType
     * field; nothing is sent while CommonContext.analytics is null.
     */
    private fun logOnDownloadStarted(mediaUrl: String) {
        val params = mutableMapOf<String,Any>()
        params.putAll(defaultAnalyticsParams())
        params["assetUrl"] = mediaUrl
        try {
            val mimeType = Utils.getMimeType(CommonContext.context, Uri.parse(mediaUrl))
            if(mimeType != null){
                params["mimeType"] = mimeType
            }
        } catch (e: java.lang.Exception){}
        val event = AnalyticsEvent("ad-asset-start-download", "PRE-CACHE", AnalyticsCollector.Level.INFO,params)
        CommonContext.analytics?.log(event)
    }

    /**
     * Builds the same parameters as logOnDownloadStarted and logs them as the asset-ready event.
     */
    private fun logOnDownloadCompleted(mediaUrl: String) {
        val params = mutableMapOf<String,Any>()
        params.putAll(defaultAnalyticsParams())
        params["assetUrl"] = mediaUrl
        try {
            val mimeType = Utils.getMimeType(CommonContext.context, Uri.parse(mediaUrl))
            if(mimeType != null){
                params["mimeType"] = mimeType
            }
        } catch (e: java.lang.Exception){}
        val event = AnalyticsEvent("ad-asset-ready","PRE-CACHE", AnalyticsCollector.Level.INFO,params)
        CommonContext.analytics?.log(event)
    }

    /**
     * Also attaches the SDK's pre-cache failure code and logs at ERROR level.
     */
    private fun logOnDownloadFailed(mediaUrl: String) {
        val params = mutableMapOf<String,Any>()
        params.putAll(defaultAnalyticsParams())
        params["assetUrl"] = mediaUrl
        params["error"] = SDKError.SDKErrorCode.PRE_CACHE_DOWNLOAD_FAILED.rawValue.toString()
        try {
            val mimeType = Utils.getMimeType(CommonContext.context, Uri.parse(mediaUrl))
            if(mimeType != null){
                params["mimeType"] = mimeType
            }
        } catch (e: java.lang.Exception){}
        val event = AnalyticsEvent("ad-asset-download-error","PRE-CACHE", AnalyticsCollector.Level.ERROR,params)
        CommonContext.analytics?.log(event)
    }

    /**
     * Each call carries the URL exactly as it was queued, so a global listener can tell assets
     * apart.
     */
    interface Listener {
        fun onDownloadStarted(assetUri: String)
        fun onDownloadCompleted(assetUri: String)
        fun onDownloadFailed(assetUri: String, error: Error)
    }
}
