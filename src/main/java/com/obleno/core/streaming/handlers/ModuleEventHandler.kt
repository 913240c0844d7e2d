/*
 * Turns module ad events into stream navigation for the manager, acting only on events from its
 * current ad base manager. Skips, ads that cannot be played as media files, and completion of an
 * extended ad can each lead to a replay. A replay clears the manager's latest URI and current ad
 * id and plays the latest URI again through playUri with true, usually with a skip-ad query
 * parameter. No replay happens unless the required latest URI and ad id are set.
 */
package com.obleno.core.streaming.handlers

import android.net.Uri
import com.ad.core.adBaseManager.AdEvent
import com.ad.core.module.ModuleConnector
import com.ad.core.module.ModuleEvent
import com.ad.core.module.AdBaseManagerForModules
import com.ad.core.module.AdDataForModules
import com.ad.core.utils.common.extension.addUriParameter
import com.obleno.core.streaming.OblenoAdStreamManager
import com.obleno.core.url.OblenoParameter

internal class ModuleEventHandler(private val manager: OblenoAdStreamManager): ModuleConnector {
    override fun onEventReceived(event: ModuleEvent) {
        // Events from any other ad base manager are ignored.
        if (manager.currentAdBaseManager != event.adBaseManagerForModules) {
            return
        }

        when (event.type) {
            AdEvent.Type.State.DidSkip, AdEvent.Type.State.NotUsed -> {
                // We are playing an extended ad, and we receive a skip request, forward an ad_skip and play original uri
                if (manager.isPlayingExtendedAd) {
                    // Reset and break-finished run before the null checks, so they happen even
                    // when no replay follows.
                    manager.player.reset()
                    manager.adBreakFinished()
                    val latestUri: Uri = manager.latestUri ?: return
                    val currentId = manager.currentAdId ?: return
                    val adId: String? = event.ad?.id
                    // The parameter carries the event's ad id, not the current id; with no event
                    // ad id, the latest URI is replayed unchanged, though a current id must still
                    // exist.
                    var returnUri = latestUri
                    if (adId != null) {
                        returnUri =
                            latestUri.addUriParameter(OblenoParameter.SKIP_AD.rawValue, adId)

                    }
                    manager.latestUri = null
                    manager.currentAdId = null
                    manager.playUri(returnUri, true)
                    return
                }
                // We are not playing an extended ad, so forward a skip current id
                val latestUri: Uri = manager.latestUri ?: return
                val currentId: String? = manager.currentAdId

                // Outside an extended ad, the current id goes into the skip parameter and stop()
                // takes the place of the reset and break-finished steps; without a current id
                // nothing happens.
                if (currentId != null) {
                    val newUri =
                        latestUri.addUriParameter(
                            OblenoParameter.SKIP_AD.rawValue, currentId
                        )

                    manager.stop()
                    manager.latestUri = null
                    manager.currentAdId = null
                    manager.playUri(newUri, true)
                }
            }
            AdEvent.Type.Other.AdAdded -> {
                val ad: AdDataForModules = event.ad ?: return

                // We play the media file - if we don't play it, we forward the last uri with id received
                if (!manager.playMediaFile(ad)) {
                    manager.player.reset()
                    manager.adBreakFinished()
                    val latestUri: Uri = manager.latestUri ?: return
                    val currentId = manager.currentAdId ?: return
                    val newUri = latestUri.addUriParameter(
                        OblenoParameter.SKIP_AD.rawValue,
                        currentId
                    )
                    manager.latestUri = null
                    manager.currentAdId = null
                    manager.playUri(newUri, true)
                }
            }
            // Unlike the skip path, completion does not call adBreakFinished, and outside an
            // extended ad it does nothing.
            AdEvent.Type.State.AllAdsCompleted -> {
                // We are playing an extended ad, so we forward the last uri and id received
                if (manager.isPlayingExtendedAd) {
                    manager.player.reset()
                    val latestUri: Uri = manager.latestUri ?: return
                    val currentId = manager.currentAdId ?: return
                    val newUri = latestUri.addUriParameter(
                        OblenoParameter.SKIP_AD.rawValue, currentId
                    )
                    manager.latestUri = null
                    manager.currentAdId = null
                    manager.playUri(newUri, true)
                }
            }
            else -> {
                // no action for other events
            }
        }
    }

    /**
     * Nothing is kept from this callback.
     */
    override fun onReceivedAdBaseManagerForModules(adBaseManagerForModules: AdBaseManagerForModules) {}
}
