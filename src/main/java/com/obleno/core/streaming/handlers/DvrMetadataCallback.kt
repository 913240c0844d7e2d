/*
 * Turns a DVR metadata response into buffer info and reports it to every listener of the stream
 * manager. Parsed metadata and request failures are logged, and listeners are notified in all
 * cases.
 */
package com.obleno.core.streaming.handlers

import com.ad.core.streaming.AdStreamManager
import com.ad.core.streaming.DvrBufferInfo
import com.ad.core.streaming.DvrMetadata
import com.ad.core.utils.phone.ResultIO
import com.ad.core.utils.phone.URLDataTask
import com.obleno.common.log.AdLogger
import com.obleno.common.log.LogType
import com.obleno.core.streaming.OblenoAdStreamManager

internal class DvrMetadataCallback(private val manager: OblenoAdStreamManager): (URLDataTask, ResultIO<Pair<String, Map<String, List<String>>>, Error>) -> Unit {
    override fun invoke(task: URLDataTask, io: ResultIO<Pair<String, Map<String, List<String>>>, Error>) {
        var dvrMetadata: DvrMetadata? = null
        // Stays null for a failed request, a missing body or unparsable JSON, so listeners then
        // receive null.
        var bufferInfo: DvrBufferInfo? = null
        if (io is ResultIO.Success) {
            val data = io.success
            if (data != null) {
                // A null result from fromJson leaves both values null without any log.
                dvrMetadata = DvrMetadata.fromJson(data.first)
                if (dvrMetadata != null) {
                    AdLogger.log(
                        LogType.d,
                        "OblenoAdStreamManager",
                        "onPlayStarted dvrMetadata=$dvrMetadata "
                    )
                    bufferInfo = dvrMetadata.bufferInfo
                }
            }
        } else {
            AdLogger.log(
                LogType.e,
                "OblenoAdStreamManager",
                "onPlayStarted error on dvr metadata=${io.failure?.message}"
            )
        }
        // Entries whose get() returns null are skipped.
        manager.listenerList.forEach {
            it.get()?.onDvrMetadataReceived(manager, bufferInfo)
        }
    }
}
