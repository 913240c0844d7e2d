/*
 * Handles raw VAST XML by saving it and starting a download. When the download ends, it records
 * the location, parses the XML into a VastContainer and processes it in listen-only mode, sending
 * the events for all ads at once before reporting. Null XML or no download manager reports failure
 * immediately, and a failed parse reports failure after the download.
 */
package com.obleno.core.podcast.callbacks

import android.net.Uri
import com.ad.core.adFetcher.model.VastContainer
import com.obleno.common.log.AdLogger
import com.obleno.common.log.LogType
import com.obleno.core.podcast.OblenoAdPodcastManager

internal class VastFileFetchCallback(private val vastUri: Uri, private val mediaUri: Uri, private val localUri: Uri,
                                     private val manager: OblenoAdPodcastManager, private val callback: ((Boolean, Exception?) -> Unit)?)
    : (String?) -> Unit {
    override fun invoke(vastXml: String?) {
        if (vastXml != null) {
            manager.saveVastFile(vastXml, vastUri)
            val downloadManager = manager.adDownloadManager
            if (downloadManager != null) {
                downloadManager.startDownloadFile(mediaUri, localUri, vastUri) { isSuccess: Boolean ->
                    manager.saveLocationToPreference(vastUri)
                    val container = VastContainer.Builder()
                            .vastXMLContentString(vastXml)
                            .acceptInvalidPayload(true)
                            .build()

                    if (container != null) {
                        manager.processVastContainer(container, enforceOnlyListen = true) { adManager ->
                            AdLogger.log(LogType.i, "OblenoAdPodcastManager", "download successful. send all ad events at once")
                            adManager?.sendEventsForAllAds()
                            // Reports the download's isSuccess, not whether processing produced an
                            // ad manager.
                            callback?.invoke(isSuccess, null)
                        }
                    } else {
                        callback?.invoke(false, Exception("Could not parse VAST information"))
                    }
                }
                return
            }
        }
        // No VAST content or no download manager available
        callback?.invoke(false, Exception("Could not fetch VAST information"))
    }
}
