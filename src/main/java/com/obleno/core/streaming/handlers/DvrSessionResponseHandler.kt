/*
 * Handles a DVR session response. A parsed session's parameters are appended to the base DVR URI,
 * the result is applied on the manager, and the session is stored under this handler's key. Failed
 * requests and unparsable bodies are only logged.
 */
package com.obleno.core.streaming.handlers

import android.net.Uri
import com.ad.core.utils.phone.ResultIO
import com.ad.core.utils.phone.URLDataTask
import com.obleno.common.log.AdLogger
import com.obleno.common.log.LogType
import com.obleno.core.streaming.OblenoAdStreamManager
import com.obleno.core.streaming.internal.model.DvrSession

internal class DvrSessionResponseHandler(private val manager: OblenoAdStreamManager, private val dvrUri: Uri, private val sessionKey: String): (URLDataTask, ResultIO<Pair<String, Map<String, List<String>>>, Error>) -> Unit {
    override fun invoke(task: URLDataTask, io: ResultIO<Pair<String, Map<String, List<String>>>, Error>) {
        if (io is ResultIO.Success) {
            // A success without data does nothing, not even a log.
            io.success?.let { data ->
                val session = DvrSession.fromJson(data.first)
                if (session != null) {
                    val dvrUriBuilder = dvrUri.buildUpon()
                    // For example, parameters a=1 and b=2 on a base URI without a query give that
                    // URI followed by ?a=1&b=2, in the map's iteration order.
                    session.parameters.entries.forEach { entry: MutableMap.MutableEntry<String, String> ->
                        dvrUriBuilder.appendQueryParameter(entry.key, entry.value)
                    }
                    manager.applyDvrUri(dvrUriBuilder.build().toString())
                    // Stored after applying the URI, replacing any earlier session under the same
                    // key.
                    manager.dvrSessions[sessionKey] = session
                } else {
                    AdLogger.log(
                        LogType.e,
                        "OblenoAdStreamManager",
                        "Play generateResponseError=${io.failure?.message}"
                    )
                }
            }
        } else {
            AdLogger.log(
                LogType.e,
                "OblenoAdStreamManager",
                "Play generateResponseError=${io.failure?.message}"
            )
        }
    }
}
