/*
 * Handles the downloaded SMC document in the download flow. Moshi parses the JSON body into
 * smcModel, and the podcast manager turns the model into a VastContainer, which goes straight to
 * the callback. The container does not pass through handleVastContainer. A parse failure, a failed
 * conversion or a failed request each log a VAST-fetch error against the URI and pass null. The
 * logged message says the download stops in that case.
 */
package com.obleno.core.podcast.callbacks

import android.net.Uri
import com.ad.core.adFetcher.model.VastContainer
import com.ad.core.utils.phone.ResultIO
import com.ad.core.utils.phone.URLDataTask
import com.obleno.common.log.AdLogger
import com.obleno.common.log.LogType
import com.obleno.core.podcast.OblenoAdPodcastManager
import com.obleno.core.podcast.internal.model.smcModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

internal class SmcDownloadCallback(
    private val podcastManager: OblenoAdPodcastManager,
    private val uri: Uri,
    private val callback: (VastContainer?) -> Unit,
    private val builder: Uri.Builder
): (URLDataTask, ResultIO<*, *>) -> Unit {
    override fun invoke(
        task: URLDataTask,
        result: ResultIO<*, *>
    ) {
        when(result) {
            is ResultIO.Success -> {
                (result.success as Pair<String, Any?>?)?.let {
                    // A new Moshi instance and adapter are built for every response.
                    val moshi =  Moshi.Builder().build()
                    val jsonAdapter: JsonAdapter<smcModel> = moshi.adapter(smcModel::class.java)
                    // Malformed JSON throws and is caught here. The JSON literal null returns null
                    // without throwing. Both cases reach the null branch below.
                    val smcModel: smcModel? = try {
                        jsonAdapter.fromJson(it.first)
                    } catch (e: Exception) {
                        // This log names the builder, while the error report below names uri.
                        AdLogger.log(
                            LogType.e,
                            "OblenoAdPodcastManager",
                            "$builder not a SMC file"
                        )
                        null
                    }
                    smcModel?.let { model ->
                        val resolvedContainer = podcastManager.vastFromScmFile(model)
                        resolvedContainer?.let { container ->
                            AdLogger.log(
                                LogType.v,
                                "OblenoAdPodcastManager",
                                "Vast string ${container.xmlString}"
                            )
                            callback.invoke(container)
                        }?: run {
                            podcastManager.logErrorFetchingVast(
                                uri.toString(),
                                "Download stopped due to an error in receiving the VAST file from AIS. In this situation the ads inserted are not monetised, that is the reason for stopping the download."
                            )
                            callback.invoke(null)
                        }
                    } ?: run {
                        podcastManager.logErrorFetchingVast(
                            uri.toString(),
                            "Download stopped due to an error in receiving the VAST file from AIS. In this situation the ads inserted are not monetised, that is the reason for stopping the download."
                        )
                        callback.invoke(null)
                    }
                }
            }
            else -> {
                // Failure results append the failure's message, which prints as "null" when
                // absent.
                podcastManager.logErrorFetchingVast(
                    uri.toString(),
                    "Download stopped due to an error in receiving the VAST file from AIS. In this situation the ads inserted are not monetised, that is the reason for stopping the download. / ${result.failure?.message}"
                )
                callback.invoke(null)
            }
        }
    }

}
