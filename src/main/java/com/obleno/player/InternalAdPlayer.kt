/*
 * Wraps an ExoPlayer instance as an AdPlayer. Queued creative URLs are kept in two parallel lists:
 * a playlist of Asset records and a ConcatenatingMediaSource handed to the player. The player's
 * state, discontinuity, metadata and load callbacks are translated into AdPlayer.Listener events.
 * A private status field, plus the seekInProgress and seekWithinTrack flags set by the seek
 * methods, decides which transitions are reported and which are suppressed, while playingIndex
 * follows the current playlist entry as items are inserted, removed or passed. With
 * cacheAssetsHint on, progressive HTTP sources read through CacheManager, queued URLs are
 * pre-cached, and downloads are cancelled on play or once a track has been passed.
 */
package com.obleno.player

import android.net.Uri
import android.view.Surface
import com.obleno.common.AdPlayer
import com.obleno.common.CommonContext
import com.obleno.common.Utils
import com.obleno.common.macro.PlayerCapabilities
import com.obleno.common.macro.PlayerState
import com.obleno.common.video.AdVideoState
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.emsg.EventMessage
import com.google.android.exoplayer2.metadata.icy.IcyInfo
import com.google.android.exoplayer2.metadata.id3.ApicFrame
import com.google.android.exoplayer2.metadata.id3.CommentFrame
import com.google.android.exoplayer2.metadata.id3.GeobFrame
import com.google.android.exoplayer2.metadata.id3.Id3Frame
import com.google.android.exoplayer2.metadata.id3.PrivFrame
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame
import com.google.android.exoplayer2.metadata.id3.UrlLinkFrame
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoSize
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList

internal class InternalAdPlayer : AdPlayer, Player.Listener, AnalyticsListener, CacheManager.Listener {

    override val name = "InternalAdPlayer"
    override val version = "1.1.0"
    override val playerCapabilities = listOf(
        PlayerCapabilities.SKIP,
        PlayerCapabilities.MUTE,
        PlayerCapabilities.FULLSCREEN
    )

    /**
     * Rebuilt on every read. It holds FULLSCREEN only for that video state, MUTED only when volume
     * is exactly 0.0f, and exactly one of FOREGROUND or BACKGROUND. For example, fullscreen at
     * volume 0.5 in the foreground gives [FULLSCREEN, FOREGROUND].
     */
    override val playerState: List<PlayerState>
        get() {
            val list = mutableListOf<PlayerState>()
            if (adVideoState == AdVideoState.FULLSCREEN) {
                list.add(PlayerState.FULLSCREEN)
            }
            if (volume == 0.0f) {
                list.add(PlayerState.MUTED)
            }
            if (CommonContext.isInForeground()) {
                list.add(PlayerState.FOREGROUND)
            }
            else {
                list.add(PlayerState.BACKGROUND)
            }

            return list
        }

    /**
     * Read each time a source is built or an item is queued, played or passed, so changing it does
     * not alter sources already built.
     */
    override var cacheAssetsHint = true

    /**
     * True selects queue mode: enqueue and dequeue manage many items and load does nothing. False
     * selects single-item mode: load replaces everything and enqueue only caches. It also decides
     * whether loading callbacks carry an index or null, and whether load errors bump
     * removedMediaSourcesCount.
     */
    override var enqueueEnabledHint = true

    override val isBufferingWhilePaused: Boolean
        get() = true

    private var adVideoState: AdVideoState? = null
    /**
     * FINISHED acts as a latch: skipCurrent and the STATE_ENDED branch each report only while
     * status is not yet FINISHED.
     */
    private var status = AdPlayer.Status.INITIALIZED

    /**
     * Set before programmatic seeks and before the first prepare, so the buffering that follows
     * reports neither onBuffering nor onBufferingFinished. Cleared at the next READY that follows
     * BUFFERING, or by skipCurrent, reset or a failed seekTo.
     */
    private var seekInProgress = false

    /**
     * Tells onPositionDiscontinuity that a SEEK came from seekTo inside the current item, so
     * playingIndex must not advance.
     */
    private var seekWithinTrack = false

    /**
     * Offset added to player window indices to reach playlist positions. It grows when a source is
     * dropped after a load error in queue mode while its playlist entry stays. For example, with
     * one dropped source, window 0 maps to playlist index 1.
     */
    private var removedMediaSourcesCount = 0

    /**
     * Weak references, so registering does not keep a listener alive. Cleared entries are skipped
     * through get()?. and pruned on add and remove.
     */
    internal var listenerList = ConcurrentLinkedQueue<WeakReference<AdPlayer.Listener>>()

    private val player = SimpleExoPlayer.Builder(CommonContext.context).build()
    /**
     * The one source given to the player. Adding to or removing from it after setMediaSource
     * changes the player's timeline directly.
     */
    private val mediaSources = ConcatenatingMediaSource()

    /**
     * One Asset per queued URL, in client order. It lines up with mediaSources except for entries
     * whose source was dropped on a load error.
     */
    internal val playlist = CopyOnWriteArrayList<Asset>()
    /**
     * Playlist index of the item being played, or -1 when nothing is loaded. BUFFERING is only
     * reported while it is non-negative.
     */
    private var playingIndex: Int

    /**
     * Registers for both the Player and Analytics callbacks; cleanup removes both before releasing
     * the player.
     */
    init {
        player.addListener(this)
        player.addAnalyticsListener(this)
        playingIndex = -1
    }

    /**
     * Releases the underlying player, so no other method may be called on this instance
     * afterwards.
     */
    internal fun cleanup() {
        player.removeAnalyticsListener(this)
        player.removeListener(this)
        player.release()
    }

    /**
     * Uses property reference names, giving "InternalAdPlayer (name = InternalAdPlayer, version =
     * 1.1.0)".
     */
    override fun toString(): String {
        return "$name (${this::name.name} = $name, ${this::version.name} = $version)"
    }

    /**
     * Acts only in single-item mode. It resets everything but restores the previous playWhenReady,
     * so a player that was playing starts the new creative as soon as it is ready. seekInProgress
     * hides the buffering caused by the prepare.
     */
    override fun load(creativeUrlString: String) {
        if (!enqueueEnabledHint) {
            val isPlaying = player.playWhenReady
            reset()
            player.playWhenReady = isPlaying
            playlist.add(Asset(creativeUrlString, AssetState.INITIALIZED))
            val audioSource = buildMediaSource(creativeUrlString)
            mediaSources.addMediaSource(audioSource)
            playingIndex = 0
            seekInProgress = true
            player.setMediaSource(mediaSources)
            player.prepare()
        }
    }

    /**
     * Chooses the data source by URL scheme and the media source type by inferred content type.
     * The media id is the full URL string, which onPositionDiscontinuity and onLoadError later
     * compare against.
     */
    private fun buildMediaSource(urlString: String): MediaSource {
        val encodedUrl = Uri.parse(urlString)
        val uri = Uri.parse(urlString).buildUpon().clearQuery().build()

        val mediaItem = MediaItem.Builder()
            .setMediaId(urlString)
            .setUri(encodedUrl)
            .build()

        // Raw resources and local files are progressive. Constant-bitrate seeking lets the
        // extractor seek in streams that have no seek table by assuming a constant bitrate.
        if (urlString.startsWith("rawresource://", true)) {
            val dataSourceFactory = DataSource.Factory { RawResourceDataSource(CommonContext.context) }
            val extractorsFactory = DefaultExtractorsFactory().setConstantBitrateSeekingEnabled(true)
            return ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(mediaItem)
        }

        else if (urlString.startsWith("file:///", true)) {
            val dataSourceFactory = DataSource.Factory { FileDataSource() }
            val extractorsFactory = DefaultExtractorsFactory().setConstantBitrateSeekingEnabled(true)
            return ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(mediaItem)
        }

        else {
            val dataSourceFactory = DefaultHttpDataSource.Factory().setUserAgent(Utils.getDefaultUserAgent())

            // The query is stripped so that the content type is inferred from the path only
            return when (Util.inferContentType(uri)) {
                (C.TYPE_DASH) -> {
                    DashMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
                }

                (C.TYPE_SS) -> {
                    SsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
                }

                (C.TYPE_HLS) -> {
                    HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
                }

                else -> {
                    // Only this progressive HTTP branch can go through the cache; DASH,
                    // SmoothStreaming and HLS sources never do. For example, a path ending in
                    // .m3u8 goes to HLS, while one ending in .mp3 lands here.
                    val extractorsFactory = DefaultExtractorsFactory().setConstantBitrateSeekingEnabled(true)
                    if (cacheAssetsHint) {
                        val cacheDataSourceFactory = CacheManager.getCacheDataSourceFactory(dataSourceFactory)
                        ProgressiveMediaSource.Factory(cacheDataSourceFactory, extractorsFactory).createMediaSource(mediaItem)
                    }
                    else {
                        ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(mediaItem)
                    }
                }
            }
        }
    }

    /**
     * With caching on, every pending CacheManager download is cancelled each time play is called,
     * including those for later queued items.
     */
    override fun play() {
        if (cacheAssetsHint) {
            CacheManager.cancelAllDownloads()
        }
        player.playWhenReady = true
    }

    override fun pause() {
        player.playWhenReady = false
    }

    /**
     * Clears player, sources, playlist and position, and sets duration back to null so the next
     * READY reads it again. Listeners and removedMediaSourcesCount are left as they are.
     */
    override fun reset() {
        player.stop()
        player.clearMediaItems()
        player.playWhenReady = false
        status = AdPlayer.Status.INITIALIZED
        duration = null
        mediaSources.clear()
        playlist.clear()
        playingIndex = -1
        seekInProgress = false
    }

    /**
     * Jumps to the start of the next window if there is one. The resulting SEEK discontinuity,
     * with seekWithinTrack false, then reports onSeekToTrackEnd and advances playingIndex. For
     * example, with 3 items and playingIndex 2, 3 > 3 fails, so skipCurrent finishes instead. A
     * throwing seek also ends in skipCurrent.
     */
    override fun seekToTrackEnd() {
        try {
            seekInProgress = true
            if (player.mediaItemCount > playingIndex + 1) {
                player.seekTo(playingIndex + 1, 0L)
            }
            else {
                skipCurrent()
            }
        }
        catch (e: Exception){
            skipCurrent()
        }
    }

    /**
     * Used when no further item can be reached. It clears seekInProgress because no seek will
     * complete, then reports onSeekToTrackEnd once until status leaves FINISHED.
     */
    private fun skipCurrent(){
        seekInProgress = false

        if (status != AdPlayer.Status.FINISHED) {
            status = AdPlayer.Status.FINISHED
            for (listener in listenerList) {
                listener.get()?.onSeekToTrackEnd(playingIndex)
            }
        }
    }


    /**
     * Converts seconds to milliseconds and truncates, so 12.3456 becomes 12345 ms, within the
     * current window. If the call throws, both flags are cleared because no discontinuity will
     * arrive to clear them.
     */
    override fun seekTo(position: Double) {
        try {
            seekInProgress = true
            seekWithinTrack = true
            player.seekTo(player.currentMediaItemIndex, (position * 1000).toLong())
        }
        catch (e: Exception){
            seekInProgress = false
            seekWithinTrack = false
        }
    }

    /**
     * Caching runs in both modes, except for raw resources. In queue mode, index may be anything
     * from 0 to size inclusive, where size appends. Inserting at or before the playing item shifts
     * it: with playingIndex 1, inserting at 0 makes it 2.
     */
    override fun enqueue(creativeUrlString: String, index: Int) {
        if (cacheAssetsHint && !creativeUrlString.startsWith("rawresource://", true)) {
            CacheManager.addAssetToCache(creativeUrlString, this)
        }

        if (enqueueEnabledHint && index >= 0 && index <= playlist.size) {
            playlist.add(index, Asset(creativeUrlString, AssetState.INITIALIZED))
            val audioSource = buildMediaSource(creativeUrlString)
            mediaSources.addMediaSource(index, audioSource)

            if (playingIndex >= index) {
                playingIndex++
            }

            // The first source in an empty list starts the pipeline. On the first enqueue,
            // playingIndex -1 is not shifted and is set to 0 here, with seekInProgress hiding the
            // initial buffering.
            if (mediaSources.size == 1) {
                playingIndex = 0
                seekInProgress = true
                player.setMediaSource(mediaSources)
                player.prepare()
            }
        }
    }

    /**
     * Indices outside the playlist are ignored. The playlist index minus the offset gives the
     * source index. For example, with the offset at 1, dequeue(2) removes source 1, while
     * dequeue(0) gives -1, removes no source, and lowers the offset to 0. Removing the playing
     * item or an earlier one lowers playingIndex by one.
     */
    override fun dequeue(index: Int) {
        if (index in 0 until playlist.size) {
            if (cacheAssetsHint) {
                val urlString = playlist[index].urlString
                if (!urlString.startsWith("rawresource://", true)) {
                    CacheManager.removeAssetFromCache(urlString)
                }
            }
            val sourceIndex = index - removedMediaSourcesCount
            playlist.removeAt(index)
            if (sourceIndex in 0 until mediaSources.size) {
                mediaSources.removeMediaSource(sourceIndex)
            }
            else if (sourceIndex < 0) {
                removedMediaSourcesCount--
            }

            if (playingIndex >= index) {
                playingIndex--
            }
        }
    }

    override var volume: Float
        get() = player.volume
        set(value) {
            player.volume = value
        }

    /**
     * Position within the current item, converted from milliseconds to seconds.
     */
    override val currentTime: Double
        get() = player.currentPosition.toDouble() / 1000

    /**
     * Seconds, or null until the first READY or when the player reports C.TIME_UNSET. It is
     * refreshed on each track advance because READY only fills it while it is null.
     */
    override var duration: Double? = null
        private set

    override fun status(): AdPlayer.Status {
        return status
    }

    override fun setVideoSurface(surface: Surface) {
        player.setVideoSurface(surface)
    }

    override fun clearVideoSurface(surface: Surface) {
        player.clearVideoSurface(surface)
    }

    override fun setVideoState(videoState: AdVideoState?) {
        this.adVideoState = videoState
    }

    /**
     * Prunes dead references first, then compares by equality, so registering the same listener
     * twice still delivers each event once.
     */
    override fun addListener(listener: AdPlayer.Listener) {
        cleanupNullsInListenerList()
        for (l in listenerList) {
            if (l.get() == listener) return
        }

        listenerList.add(WeakReference(listener))
    }

    /**
     * Stops at the first match; addListener prevents duplicates, so that match is the only one.
     */
    override fun removeListener(listener: AdPlayer.Listener) {
        cleanupNullsInListenerList()
        for (l in listenerList) {
            if (l.get() == listener) {
                listenerList.remove(l)
                break
            }
        }
    }

    /**
     * A ConcurrentLinkedQueue iterator is weakly consistent, so removing entries while iterating
     * does not throw.
     */
    private fun cleanupNullsInListenerList() {
        for (l in listenerList) {
            if (l.get() == null) {
                listenerList.remove(l)
            }
        }
    }

    /**
     * Maps ExoPlayer states onto status and listener events. Which event fires depends on the
     * previous status, so the order of the checks inside READY matters.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_IDLE -> {
                status = AdPlayer.Status.INITIALIZED
            }

            Player.STATE_BUFFERING -> {
                if (playingIndex >= 0) {
                    status = AdPlayer.Status.BUFFERING
                    if (!seekInProgress) {
                        for (listener in listenerList) {
                            listener.get()?.onBuffering()
                        }
                    }
                }
            }

            // For example, on the first READY after enqueue with playWhenReady true: BUFFERING
            // becomes BUFFERING_FINISHED, the seek flag is cleared instead of sending
            // onBufferingFinished, and the status then moves to PLAYING with loadCompleted(0) and
            // onPlay.
            Player.STATE_READY -> {
                if (duration == null) {
                    duration = player.duration.takeIf { it != C.TIME_UNSET }?.div(1000.0)
                }

                if (status == AdPlayer.Status.BUFFERING) {
                    status = AdPlayer.Status.BUFFERING_FINISHED
                    if (seekInProgress) {
                        seekInProgress = false
                    }
                    else {
                        for (listener in listenerList) {
                            listener.get()?.onBufferingFinished()
                        }
                    }
                }

                if (playWhenReady) {
                    if (status != AdPlayer.Status.PLAYING) {
                        val oldStatus = status
                        status = AdPlayer.Status.PLAYING
                        // Leaving PAUSED counts as a resume. Any other earlier status counts as a
                        // fresh start, which also sends onLoadingFinished for the playing item if
                        // onLoading went out and nothing has finished it yet.
                        if (oldStatus == AdPlayer.Status.PAUSED) {
                            for (listener in listenerList) {
                                listener.get()?.onResume()
                            }
                        }
                        else {
                            loadCompleted(playingIndex)
                            for (listener in listenerList) {
                                listener.get()?.onPlay()
                            }
                        }
                    }
                }
                else if (!playWhenReady) {
                    // A pause is reported only from PLAYING, so pausing while buffering produces
                    // no onPause.
                    if (status == AdPlayer.Status.PLAYING) {
                        status = AdPlayer.Status.PAUSED
                        for (listener in listenerList) {
                            listener.get()?.onPause()
                        }
                    }
                }
            }

            // Ending while playWhenReady is still set only clears that flag. ExoPlayer then
            // reports ENDED again with playWhenReady false, and that second call fires onEnded,
            // once while the status stays FINISHED.
            Player.STATE_ENDED -> {
                if (playWhenReady) {
                    player.playWhenReady = false
                }
                else if (status != AdPlayer.Status.FINISHED) {
                    status = AdPlayer.Status.FINISHED
                    for (listener in listenerList) {
                        listener.get()?.onEnded()
                    }
                }
            }
        }
    }

    /**
     * Any playback error marks the player FAILED and sends listeners the error's stack trace as
     * text.
     */
    override fun onPlayerError(error: PlaybackException) {
        super<Player.Listener>.onPlayerError(error)
        status = AdPlayer.Status.FAILED
        val message = "Something went wrong with acmeaudio ad player: ${Utils.printStackTraceInString(error)}"
        for (listener in listenerList) {
            listener.get()?.onError(message)
        }
    }

    /**
     * AUTO_TRANSITION is a natural advance and reports onTrackChanged with the new index. A SEEK
     * without seekWithinTrack is treated as a skip: onSeekToTrackEnd carries the old index, then
     * the index advances. Other reasons change nothing.
     */
    override fun onPositionDiscontinuity(reason: Int) {
        val transitionedToNextItem: Boolean
        when (reason) {
            Player.DISCONTINUITY_REASON_AUTO_TRANSITION -> {
                playingIndex++
                duration = player.duration.takeIf { it != C.TIME_UNSET }?.div(1000.0)
                for (listener in listenerList) {
                    listener.get()?.onTrackChanged(playingIndex)
                }
                transitionedToNextItem = true
            }

            Player.DISCONTINUITY_REASON_SEEK -> {
                if (seekWithinTrack) {
                    seekWithinTrack = false
                    transitionedToNextItem = false
                }
                else {
                    for (listener in listenerList) {
                        listener.get()?.onSeekToTrackEnd(playingIndex)
                    }
                    playingIndex++
                    duration = player.duration.takeIf { it != C.TIME_UNSET }?.div(1000.0)
                    transitionedToNextItem = true
                }
            }

            else -> {
                transitionedToNextItem = false
            }
        }

        // After any advance, the previous item's download is cancelled, looked up by the media id
        // of the source at playingIndex - 1.
        if (cacheAssetsHint && transitionedToNextItem && (playingIndex - 1) in 0 until mediaSources.size) {
            val urlString = mediaSources.getMediaSource(playingIndex - 1).mediaItem.mediaId
            CacheManager.cancelDownload(urlString)
        }
    }

    /**
     * For each TextInformationFrame in a track format whose description is "RAD", the first value
     * is sent under the key "RAD", in a separate onMetadata call for each matching frame.
     */
    override fun onTracksChanged(tracks: Tracks) {
        for (trackGroup in tracks.groups) {
            for (i in 0 until trackGroup.length) {
                val trackFormat = trackGroup.getTrackFormat(i)
                val metadata = trackFormat.metadata

                if (metadata != null) {
                    for (j in 0 until metadata.length()) {
                        val metadataItem = metadata[j]
                        if (metadataItem is TextInformationFrame) {
                            val metadataItems = mutableListOf<AdPlayer.MetadataItem>()

                            if (metadataItem.description == "RAD") {
                                val trackId = metadataItem.values[0]
                                metadataItems.add(AdPlayer.MetadataItem("RAD", trackId))
                                for (listener in listenerList) {
                                    listener.get()?.onMetadata(metadataItems)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Collects items from every entry into one list and sends a single onMetadata call, even when
     * the list is empty. The specific ID3 frame types are matched before the generic Id3Frame
     * branch, and when takes the first match, so that order decides which branch runs.
     */
    override fun onMetadata(metadata: Metadata) {
        val metadataItems = mutableListOf<AdPlayer.MetadataItem>()
        for (i in 0 until metadata.length()) {
            val md = metadata[i]
            when (md) {
                is IcyInfo -> {
                    if (md.title != null) {
                        metadataItems.add(AdPlayer.MetadataItem("title", md.title ?: ""))
                    }
                    if (md.url != null) {
                        metadataItems.add(AdPlayer.MetadataItem("url", md.url ?: ""))
                    }
                }

                is TextInformationFrame -> {
                    val value = md.value
                    if (value.isNotEmpty()) {
                        metadataItems.add(AdPlayer.MetadataItem("value", value))
                    }
                    if (!md.description.isNullOrEmpty()) {
                        metadataItems.add(AdPlayer.MetadataItem("description", md.description.toString()))
                    }
                }

                is UrlLinkFrame, is PrivFrame, is GeobFrame -> {
                    // Not implemented
                }

                is ApicFrame -> {
                    if (!md.description.isNullOrEmpty()) {
                        metadataItems.add(AdPlayer.MetadataItem("description", md.description.toString()))
                    }
                    // An ApicFrame can add two items, both keyed "description"; this one holds the
                    // MIME type.
                    if (md.mimeType.isNotEmpty()) {
                        metadataItems.add(AdPlayer.MetadataItem("description", md.mimeType))
                    }
                }

                is CommentFrame -> {
                    val text = md.text
                    if (text.isNotEmpty()) {
                        metadataItems.add(AdPlayer.MetadataItem("text", text))
                    }
                }

                is Id3Frame -> {
                    // It's an ID3 frame but not one for which we have a specific match. add other frame types if necessary
                }

                is EventMessage -> {
                    // It's an Event Message
                }
            }
        }

        for (listener in listenerList) {
            listener.get()?.onMetadata(metadataItems)
        }
    }

    /**
     * The window index is checked against the playlist, then shifted by the offset to find the
     * asset. onLoading goes out only on the first load of each asset (NONE to LOADING), with a
     * null index in single-item mode.
     */
    override fun onLoadStarted(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        val clientIndex = eventTime.windowIndex
        if (clientIndex in 0 until playlist.size) {
            val asset = playlist[removedMediaSourcesCount + clientIndex]
            asset.assetState = AssetState.LOADING

            if (asset.lastLoadingCallbackSent == LastLoadingCallbackSent.NONE) {
                asset.lastLoadingCallbackSent = LastLoadingCallbackSent.LOADING

                val index = if (enqueueEnabledHint) removedMediaSourcesCount  + clientIndex else null
                for (listener in listenerList) {
                    listener.get()?.onLoading(index)
                }
            }
        }
    }

    /**
     * Called for every finished load request, but loadCompleted sends onLoadingFinished only for
     * the first one after onLoading.
     */
    override fun onLoadCompleted(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        val clientIndex = removedMediaSourcesCount + eventTime.windowIndex
        loadCompleted(clientIndex)
    }

    /**
     * Marks the asset FAILED and reports an error for every load error. The source is removed only
     * when its media id equals the URI that failed, so failed loads of other URIs leave it in
     * place.
     */
    override fun onLoadError(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {
        val clientIndex = eventTime.windowIndex
        if (clientIndex in 0 until playlist.size) {
            val asset = playlist[clientIndex]
            asset.assetState = AssetState.FAILED

            val index = eventTime.windowIndex
            if (index >= 0 && index < mediaSources.size && mediaSources.getMediaSource(index).mediaItem.mediaId == loadEventInfo.uri.toString()) {
                mediaSources.removeMediaSource(index)
                if (enqueueEnabledHint) {
                    removedMediaSourcesCount++
                }
            }

            val message = "ExoPlayer failed to load media: ${loadEventInfo.uri} with ${error.message}"
            for (listener in listenerList) {
                listener.get()?.onError(message)
            }
        }
    }

    /**
     * Only records the state; no listener event is sent for a cancelled load.
     */
    override fun onLoadCanceled(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        val clientIndex = eventTime.windowIndex
        if (clientIndex in 0 until playlist.size) {
            playlist[clientIndex].assetState = AssetState.CANCELED
        }
    }

    /**
     * Reached both from READY and from onLoadCompleted, and whichever comes first sends
     * onLoadingFinished. The LOADING to LOADING_FINISHED step then stops any repeat.
     */
    private fun loadCompleted(index: Int) {
        if (index in 0 until playlist.size) {
            val asset = playlist[index]
            asset.assetState = AssetState.COMPLETED

            if (asset.lastLoadingCallbackSent == LastLoadingCallbackSent.LOADING) {
                asset.lastLoadingCallbackSent = LastLoadingCallbackSent.LOADING_FINISHED

                val i = if (enqueueEnabledHint) index else null
                for (listener in listenerList) {
                    listener.get()?.onLoadingFinished(i)
                }
            }
        }
    }

    override fun onDownloadStarted(assetUri: String) {
        // Not implemented
    }

    override fun onDownloadCompleted(assetUri: String) {
        // Not implemented
    }

    /**
     * A cache download failure marks the whole player FAILED. The message is the Error's localized
     * message, or a fallback naming the asset.
     */
    override fun onDownloadFailed(assetUri: String, error: Error) {
        status = AdPlayer.Status.FAILED
        for (listener in listenerList) {
            listener.get()?.onError(error.localizedMessage ?: "Download Failed for $assetUri")
        }
    }

    override fun onVolumeChanged(volume: Float) {
        super<Player.Listener>.onVolumeChanged(volume)
        for (listener in listenerList) {
            listener.get()?.onVolumeChanged(volume)
        }
    }

    /**
     * Passes this player along with the new pixel size of the video.
     */
    override fun onVideoSizeChanged(videoSize: VideoSize) {
        for (listener in listenerList) {
            listener.get()?.onVideoSizeChanged(this, videoSize.width, videoSize.height)
        }
    }

    enum class AssetState {
        INITIALIZED,
        LOADING,
        COMPLETED,
        FAILED,
        CANCELED
    }

    /**
     * Moves only forward, from NONE to LOADING to LOADING_FINISHED, so each asset sends onLoading
     * and onLoadingFinished at most once.
     */
    enum class LastLoadingCallbackSent {
        NONE,
        LOADING,
        LOADING_FINISHED
    }

    data class Asset (
        var urlString: String,
        var assetState: AssetState = AssetState.INITIALIZED,
        var lastLoadingCallbackSent : LastLoadingCallbackSent = LastLoadingCallbackSent.NONE
    )
}
