/*
 * Turns player callbacks into work on the stream manager, mostly by handing a job to
 * UtilsPhone.runIfOnMainThread. onEnded and onPlay share the manager's stopped flag, so the first
 * play after an end calls onFirstChunkPlay. Metadata items that carry the ad data prefix are
 * gathered in the manager's builder across calls until isMetadataComplete accepts a part, and they
 * are then replaced by one assembled "title" item. When no extended ad is playing and the player
 * buffers while paused, pause and resume shrink and re-arm the ad break timeout on the manager's
 * handler and report the latest URI to listeners.
 */
package com.obleno.core.metadata

import android.os.SystemClock
import com.ad.core.streaming.AdStreamManager
import com.ad.core.utils.phone.UtilsPhone
import com.obleno.common.AdPlayer

internal class PlayerEventListener(private val streamManager: AdStreamManager) : AdPlayer.Listener {

    override fun onBuffering() {
        UtilsPhone.runIfOnMainThread { resumeTimerJob(streamManager) }
    }

    override fun onBufferingFinished() {
        UtilsPhone.runIfOnMainThread { startTimerJob(streamManager) }
    }

    override fun onEnded() {
        // The flag is set outside runIfOnMainThread, so onPlay, which reads it without that
        // wrapper, sees it right away.
        streamManager.stopped = true
        UtilsPhone.runIfOnMainThread { playbackFinishJob(streamManager) }
    }

    override fun onError(error: String) {
        UtilsPhone.runIfOnMainThread { errorNotifyJob(streamManager, error) }
    }

    override fun onLoading(value: Int?) {
        UtilsPhone.runIfOnMainThread { resumeBufferingJob(streamManager) }
    }

    override fun onLoadingFinished(value: Int?) {
        UtilsPhone.runIfOnMainThread { startBufferingJob(streamManager) }
    }

    override fun onMetadata(metadataList: List<AdPlayer.MetadataItem>) {
        // Metadata is dropped entirely while an extended ad plays.
        if (!streamManager.isPlayingExtendedAd) {

            UtilsPhone.runIfOnMainThread {
                // Working on a copy leaves the caller's list untouched when items are removed or
                // added.
                val dvrMetadata = metadataList.toMutableList()

                // The player may deliver the ad data split over several metadata items;
                // the parts are joined before any onMetadataChanged event is sent

                val adItemIndex = metadataList.indexOfFirst { it.value.contains(streamManager.adDataPrefix) }

                if (adItemIndex != -1) {
                    // Ad data was found in the incoming metadata items:
                    // join it to what earlier metadata updates provided
                    if (streamManager.builder.isEmpty()) {
                        // Append just to mark start
                        streamManager.builder.append(streamManager.adDataPrefix)
                    }

                    // The prefix and any single quotes at either end are stripped, so parts
                    // "<prefix>'ab" and "<prefix>cd'" build "<prefix>abcd".
                    streamManager.builder.append(
                        metadataList[adItemIndex].value.substring(streamManager.adDataPrefix.length).trim('\''))

                    if (!streamManager.isMetadataComplete(metadataList[adItemIndex])) {
                        // More parts are expected; keep the time of the first part and wait for the rest
                        if (streamManager.adBreakTimestamp == null) {
                            // Only the first part's time is stored, so the break is dated from its
                            // start.
                            streamManager.adBreakTimestamp = SystemClock.uptimeMillis()
                        }
                        return@runIfOnMainThread
                    }

                    // Last part: replace it with the whole assembled data
                    dvrMetadata.removeAt(adItemIndex)

                    // The assembled item goes to the end of the list rather than the removed
                    // item's position, so dvrMetadata[0] can be a different item.
                    val assembledMetadataItem = AdPlayer.MetadataItem("title", streamManager.builder.toString())
                    dvrMetadata.add(assembledMetadataItem)
                    streamManager.builder.clear()
                }
                // Uses the first part's time for multi-part data, and the current uptime
                // otherwise.
                val timestamp = streamManager.adBreakTimestamp ?: SystemClock.uptimeMillis()

                streamManager.onMetadataFromPlayer(dvrMetadata, timestamp)
                // Listeners hear only about the first item in the list.
                if (dvrMetadata.isNotEmpty()) {
                    streamManager.listenerList.forEach {
                        it.get()?.onMetadataChanged(streamManager, dvrMetadata[0])
                    }
                }
                // Cleared on every delivered update, so the next break records a fresh time.
                streamManager.adBreakTimestamp = null
            }
        }
    }

    override fun onPause() {
        UtilsPhone.runIfOnMainThread {
            if(!streamManager.isPlayingExtendedAd && streamManager.player.isBufferingWhilePaused){
                // Cancels the pending finish and keeps the unplayed time, so a 30000 ms timeout
                // started at uptime 1000 and paused at 11000 leaves 20000.
                streamManager.handler.removeCallbacks(streamManager.adBreakFinishRunnable)

                // subtract the time already played from the remaining ad break time
                streamManager.adBreakTimeout -= SystemClock.uptimeMillis() - streamManager.adBreakStartedAt

                streamManager.latestUri?.let { uri ->
                    streamManager.listenerList.forEach {
                        it.get()?.didPausePlayingUrl(streamManager, uri)
                    }
                }
            }
        }
    }

    override fun onPlay() {
        if (streamManager.stopped) {
            streamManager.onFirstChunkPlay()
            streamManager.stopped = false
        }
    }

    override fun onResume() {
        UtilsPhone.runIfOnMainThread {
            if (!streamManager.isPlayingExtendedAd && streamManager.player.isBufferingWhilePaused) {
                // Restarting the clock makes the next pause subtract only the time played since
                // this resume.
                streamManager.adBreakStartedAt = SystemClock.uptimeMillis()

                // Any runnable already pending is removed so that the finish is not armed twice.
                if(streamManager.handler.hasMessages(0)){
                    streamManager.handler.removeCallbacks(streamManager.adBreakFinishRunnable)
                }

                // Re-arms the finish with only the remaining timeout.
                streamManager.handler.postDelayed(streamManager.adBreakFinishRunnable, streamManager.adBreakTimeout)

                streamManager.latestUri?.let { uri ->
                    streamManager.listenerList.forEach {
                        it.get()?.didResumePlayingUrl(streamManager, uri)
                    }
                }
            }
        }
    }

    /**
     * Does nothing here.
     */
    override fun onSeekToTrackEnd(index: Int) {}
}
