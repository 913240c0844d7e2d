/*
 * Handles a fetched VastContainer by writing the container's XML to the local URI and starting a
 * download through the manager's download manager. Once the download finishes, it records the
 * local URI in preferences and reports the download result. A null container or a missing download
 * manager skips all of this and reports failure with an exception.
 */
package com.obleno.core.podcast.callbacks

import android.net.Uri
import com.ad.core.adFetcher.model.VastContainer
import com.obleno.core.podcast.OblenoAdPodcastManager

internal class VastContainerCallback(private val vastUri: Uri, private val mediaUri: Uri, private val localUri: Uri,
                                     private val manager: OblenoAdPodcastManager, private val callback: ((Boolean, Exception?) -> Unit)?)
    : (VastContainer?) -> Unit {
    override fun invoke(vastContainer: VastContainer?) {
        if (vastContainer != null) {
            vastContainer.xmlString?.let { xml ->
                manager.saveVastFile(xml, localUri)
            }
            val downloadManager = manager.adDownloadManager
            if (downloadManager != null) {
                downloadManager.startDownloadFile(vastUri, mediaUri, localUri) { isSuccess: Boolean ->
                    manager.saveLocationToPreference(localUri)
                    callback?.invoke(isSuccess, null)
                }
                return
            }
        }
        // No container or no download manager available
        callback?.invoke(false, Exception("Could not fetch VAST information"))
    }
}
