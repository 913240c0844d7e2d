/*
 * Parses the VAST payload fetched for a podcast URI. If it builds into a container, the container
 * goes to processVastContainer along with the break-manager callback. Any failure is logged
 * against the URI and the callback receives null, which the Play callbacks treat as no playback.
 */
package com.obleno.core.podcast.callbacks

import android.net.Uri
import com.ad.core.adFetcher.model.VastContainer
import com.ad.core.utils.phone.ResultIO
import com.ad.core.utils.phone.URLDataTask
import com.obleno.core.download.AdPodcastBreakManager
import com.obleno.core.podcast.OblenoAdPodcastManager

internal class PlaybackVastCallback(
    private val podcastManager: OblenoAdPodcastManager,
    private val uri: Uri,
    private val callback: (AdPodcastBreakManager?) -> Unit
) : (URLDataTask, ResultIO<out Pair<*, *>?, *>) -> Unit {

    override fun invoke(task: URLDataTask, result: ResultIO<out Pair<*, *>?, *>) {
        when (result) {
            is ResultIO.Success -> {
                result.success?.let { success ->
                    val vastStr = success.first as String?
                    val vast = VastContainer.Builder()
                        .vastXMLContentString(vastStr)
                        .acceptInvalidPayload(true)
                        .build()

                    if (vast != null) {
                        // The callback is not called directly here; it goes to
                        // processVastContainer together with the built container and the true
                        // flag.
                        podcastManager.processVastContainer(vast, true, callback)
                    } else {
                        podcastManager.logErrorFetchingVast(
                            uri.toString(),
                            "Playback stopped due to an error in receiving the VAST file from AIS. In this situation the ads inserted are not monetised, that is the reason for stopping the playback."
                        )
                        callback(null)
                    }
                }
            }
            else -> {
                // Any non-Success result, such as a network failure, adds its failure message to
                // the logged text before the null callback.
                podcastManager.logErrorFetchingVast(
                    uri.toString(),
                    "Playback stopped due to an error in receiving the VAST file from AIS. In this situation the ads inserted are not monetised, that is the reason for stopping the playback. / ${result.failure?.message}"
                )
                callback(null)
            }
        }
    }
}
