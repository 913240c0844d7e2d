/*
 * Links podcast player events to play-head monitoring and listener notifications. Play and resume
 * start monitoring, while end, error and pause stop it. On end, update() runs before monitoring
 * stops and onEndPlayback() follows. Finish, pause and resume are forwarded only when latestUri is
 * non-null, and errors are always forwarded, all through UtilsPhone.runIfOnMainThread with cleared
 * references skipped.
 */
package com.obleno.core.updater

import com.ad.core.podcast.AdPodcastManager
import com.ad.core.utils.phone.UtilsPhone
import com.obleno.common.AdPlayer

internal class PodcastPlayerListener(private val manager: AdPodcastManager) : AdPlayer.Listener {

  override fun onEnded() {
    manager.update()
    manager.stopMonitoringPlayHead()
    manager.onEndPlayback()

    UtilsPhone.runIfOnMainThread {
      val latestUri = manager.latestUri
      if (latestUri != null) {
        manager.listeners.forEach {
          it.get()?.didFinishPlayingUrl(manager, latestUri)
        }
      }
    }

  }

  override fun onError(error: String) {
    manager.stopMonitoringPlayHead()

    UtilsPhone.runIfOnMainThread {
      manager.listeners.forEach {
        it.get()?.onError(manager, Error(error))
      }
    }
  }

  override fun onPause() {
    manager.stopMonitoringPlayHead()

    UtilsPhone.runIfOnMainThread {
      val latestUri = manager.latestUri
      if (latestUri != null) {
        manager.listeners.forEach {
          it.get()?.didPausePlayingUrl(manager, latestUri)
        }
      }
    }
  }

  override fun onMetadata(metadataList: List<AdPlayer.MetadataItem>) {
    // Only the first item keyed "RAD" is used; if latestUri is null, toString() passes the string
    // "null".
    val item = metadataList.find { it.key == "RAD" }
    if (item != null) {
      manager.onRadMetadata(manager.latestUri.toString(), item.value)
    }
  }

  override fun onResume() {
    manager.startMonitoringPlayHead()

    UtilsPhone.runIfOnMainThread {
      val latestUri = manager.latestUri
      if (latestUri != null) {
        manager.listeners.forEach {
          it.get()?.didResumePlayingUrl(manager, latestUri)
        }
      }
    }
  }

  override fun onPlay() {
    manager.startMonitoringPlayHead()
  }

  override fun onBuffering() {
  }

  override fun onBufferingFinished() {
  }

  override fun onLoading(total: Int?) {
  }

  override fun onLoadingFinished(total: Int?) {
    // Unlike the other notifications, this one calls listeners directly rather than through
    // runIfOnMainThread, and reports 0.0 when duration is null.
    manager.listeners.forEach {
      it.get()?.onPlayHeadReport(manager, manager.player.currentTime, manager.player.duration ?: 0.0)
    }
  }

  override fun onSeekToTrackEnd(index: Int) {
  }
}
