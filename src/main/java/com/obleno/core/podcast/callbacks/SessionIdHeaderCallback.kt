/*
 * Extracts the listening session id from the session request's response and always passes it, or
 * null, to the callback, except on a success with a null payload. A listeningSessionID query
 * parameter in the response URL wins first. An AISSessionId cookie in the Set-Cookie headers comes
 * second. If neither is present, or the request failed, the error is logged through the podcast
 * manager and null is passed.
 */
package com.obleno.core.podcast.callbacks

import android.net.Uri
import com.ad.core.utils.phone.ResultIO
import com.ad.core.utils.phone.URLDataTask
import com.obleno.common.ApiResponse
import com.obleno.common.log.AdLogger
import com.obleno.common.log.LogType
import com.obleno.core.podcast.OblenoAdPodcastManager

internal class SessionIdHeaderCallback(
    private val podcastManager: OblenoAdPodcastManager,
    private val uri: Uri,
    private val callback: (String?) -> Unit
): (URLDataTask, ResultIO<*, *>) -> Unit {
    override fun invoke(task: URLDataTask, result: ResultIO<*, *>) {
        when(result) {
            is ResultIO.Success -> {
                (result.success as ApiResponse?)?.let {
                    // Every header is logged at verbose level, cookie values included.
                    it.headers.forEach {
                        AdLogger.log(LogType.v, "OblenoAdPodcastManager", "Response Header: ${it.key} -> ${it.value}")
                    }
                    val parsedURL = Uri.parse(it.url)
                    // When the parameter is present but empty, an empty string is passed rather
                    // than null.
                    if (parsedURL.queryParameterNames.contains("listeningSessionID")) {
                        callback(parsedURL.getQueryParameter("listeningSessionID"))
                    } else if(it.headers.containsKey("Set-Cookie")) {
                        // Session id is the value of the AISSessionId cookie
                        callback(it.headers["Set-Cookie"]?.mapNotNull {
                            // Each Set-Cookie value is split on ';' and the first segment starting
                            // with "AISSessionId=" is split on '='. Element 1 is the id, so
                            // "AISSessionId=abc; Path=/" yields "abc". Later segments keep their
                            // leading space and never match, and an id containing '=' is cut at
                            // that '='. No match in any value gives null.
                            it.split(";").firstOrNull { it.startsWith("AISSessionId=") }?.split("=")?.get(1)
                        }?.firstOrNull())
                    } else {
                        podcastManager.logErrorFetchingSessionId(uri.toString(), "Fetch Session Id failed: Response is missing 'listeningSessionID' query parameter or 'Set-Cookie' header")
                        callback(null)
                    }
                }
            }
            else -> {
                // Any non-success result lands here, and its failure message may be null.
                podcastManager.logErrorFetchingSessionId(uri.toString(), result.failure?.message)
                callback(null)
            }
        }
    }

}
