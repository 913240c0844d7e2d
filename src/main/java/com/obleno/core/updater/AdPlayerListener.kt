/*
 * Handles extended-ad playback events. When an extended ad ends or fails while
 * manager.isPlayingExtendedAd is set, it removes the ad from adBreakManager, resets
 * extendedPlayer, clears the flag and restarts the main player. Errors, pauses and resumes are
 * forwarded through UtilsPhone.runIfOnMainThread to the manager's listeners, skipping entries
 * whose get() returns null. The other callbacks do nothing.
 */
package com.obleno.core.updater

import com.ad.core.podcast.AdPodcastManager
import com.ad.core.utils.phone.UtilsPhone
import com.obleno.common.AdPlayer

internal class AdPlayerListener(private val manager: AdPodcastManager) : AdPlayer.Listener {

  override fun onEnded() {
    if (manager.isPlayingExtendedAd) {
      manager.adBreakManager?.removeExtendedAd()
      manager.extendedPlayer.reset()
      manager.isPlayingExtendedAd = false

      // Resume the podcast
      manager.player.play()
    }
  }

  /**
   * Errors reach listeners whether or not an extended ad was playing; the cleanup branch runs
   * first.
   */
  override fun onError(error: String) {
    if (manager.isPlayingExtendedAd) {
      manager.adBreakManager?.removeExtendedAd()
      manager.extendedPlayer.reset()
      manager.isPlayingExtendedAd = false
      // Make sure the podcast continues
      manager.player.play()
    }

    UtilsPhone.runIfOnMainThread {
      manager.listeners.forEach {
        it.get()?.onError(manager, Error(error))
      }
    }
  }

  override fun onPause() {
    // Pause and resume are forwarded only when latestUri is non-null.
    UtilsPhone.runIfOnMainThread {
      val latestUri = manager.latestUri
      if (latestUri != null) {
        manager.listeners.forEach {
          it.get()?.didPausePlayingUrl(manager, latestUri)
        }
      }
    }
  }

  override fun onResume() {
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
  }

  override fun onBuffering() {
  }

  override fun onBufferingFinished() {
  }

  override fun onLoading(total: Int?) {
  }

  override fun onLoadingFinished(total: Int?) {
  }

  override fun onSeekToTrackEnd(index: Int) {
  }
}
