/*
 * Suspend callable that reports the captured currentTime and the player's duration, or 0.0 when
 * null, to each listener whose reference is still set.
 */
package com.obleno.core.updater

import com.ad.core.podcast.AdPodcastManager

import kotlinx.coroutines.CoroutineScope

internal class PlayHeadReporter(
  private val manager: AdPodcastManager,
  private val currentTime: Double
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    for (listener in manager.listeners) {
      listener.get()?.onPlayHeadReport(manager, currentTime, manager.player.duration ?: 0.0)
    }
  }
}
