/*
 * Runs on the handler to upload queued sessions, each retried with exponential backoff, and then
 * reposts itself while any remain. For each session that is due and has no upload in flight, it
 * POSTs the session's content on an IO coroutine. The HTTP status then decides whether the session
 * is removed with its events, retried later, or left unchanged. Sessions are shared through the
 * uploadSessions collection, and each session's job, retryCount and lastRetryTimestamp fields are
 * read here and written back from the coroutine.
 */
package com.obleno.core.rad

import com.obleno.common.Utils
import com.obleno.common.log.AdLogger
import com.obleno.common.log.LogType
import com.obleno.core.rad.RadUploader.appContext
import com.obleno.core.rad.RadUploader.handler
import com.obleno.core.rad.RadUploader.httpHeaders
import com.obleno.core.rad.RadUploader.logAnalytics
import com.obleno.core.rad.RadUploader.redirectCount
import com.obleno.core.rad.RadUploader.retryCount
import com.obleno.core.rad.RadUploader.retryTimePeriodBase
import com.obleno.core.rad.RadUploader.uploadSessions
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UploadScheduler : Runnable {
    override fun run() {
        var nextRunTime: Long = 10000L
        if (RadUploader.isOnline(appContext)) {
            uploadSessions.forEach { uploadSession ->
                val unixTime = System.currentTimeMillis() / 1000
                // Backoff is base^retryCount seconds since the last attempt, e.g. base 2 and
                // retryCount 3 give 8.
                val diff = retryTimePeriodBase.toDouble().pow(uploadSession.retryCount).toLong()
                val timeNextRetry = retryTimePeriodBase.toDouble().pow(uploadSession.retryCount + 1)
                    .toLong()
                // The interval is compared here, but the value stored is the time remaining. With
                // base 2, retryCount 1, lastRetryTimestamp 1000 and now 1001, this gives
                // 1000+4-1001 = 3 seconds.
                if (timeNextRetry < nextRunTime) {
                    nextRunTime = uploadSession.lastRetryTimestamp + timeNextRetry - unixTime
                    // An overdue session would give zero or a negative delay, so 100 is used
                    // instead.
                    if (nextRunTime <= 0L) {
                        nextRunTime = 100L
                    }
                }
                // The job check stops a second upload of the same session while one is still
                // running.
                if (unixTime >= uploadSession.lastRetryTimestamp + diff && uploadSession.job == null) {
                    uploadSession.job = CoroutineScope(Dispatchers.IO).launch {
                        val httpStatus = Utils.synchronousApiCallWithStatus(
                            apiUrl = uploadSession.url,
                            httpMethod = Utils.HttpMethodEnum.POST,
                            httpHeaders = httpHeaders,
                            body = uploadSession.content.toByteArray(),
                            connectTimeoutMillis = 3000,
                            maxRedirects = redirectCount
                        )
                        for ((key, value) in httpHeaders) {
                            AdLogger.log(
                                LogType.v,
                                "RadUploadAudioSession",
                                "Header: $key -> $value"
                            )
                        }
                        // true when the bundle was accepted or rejected for good (2xx / 4xx)
                        var dropLog = true
                        // 2xx and 4xx both end the session; 2xx is logged as "ok" and 4xx as
                        // "drop".
                        when (httpStatus) {
                            in 200..299 -> {
                                logAnalytics(
                                    uploadSession.url,
                                    uploadSession.listEventsId.size,
                                    "ok"
                                )
                            }
                            in 400..499 -> {
                                logAnalytics(
                                    uploadSession.url,
                                    uploadSession.listEventsId.size,
                                    "drop"
                                )
                            }
                            else -> {
                                // Other statuses keep the session unless the retry limit has been
                                // reached.
                                dropLog = false
                                // This branch covers 3xx, 5xx and values below 100, such as a
                                // status the call could not obtain; 1xx falls to the else branch.
                                if (httpStatus >= 300 || httpStatus < 100) {
                                    AdLogger.log(
                                        LogType.e,
                                        "RadUploadAudioSessions error",
                                        "HTTP status:$httpStatus"
                                    )
                                    // Restarts the backoff clock from the moment of the failure.
                                    uploadSession.lastRetryTimestamp = System.currentTimeMillis() / 1000
                                    if (uploadSession.retryCount == retryCount) {
                                        logAnalytics(
                                            uploadSession.url,
                                            uploadSession.listEventsId.size,
                                            "fail"
                                        )
                                        DeviceInfoProvider.removeEventsList(uploadSession.listEventsId)
                                        uploadSessions.remove(uploadSession)
                                    } else {
                                        logAnalytics(
                                            uploadSession.url,
                                            uploadSession.listEventsId.size,
                                            "retry"
                                        )
                                        // Raises the exponent, so the next wait doubles when the
                                        // base is 2.
                                        uploadSession.retryCount++
                                    }
                                } else {
                                    // A 1xx status leaves the session's count and timestamp
                                    // unchanged, so it becomes due again on the next run.
                                    AdLogger.log(
                                        LogType.e,
                                        "RadUploadAudioSessions",
                                        "HTTP status 100?:$httpStatus"
                                    )
                                }
                            }
                        }
                        if (dropLog) {
                            uploadSessions.remove(uploadSession)
                            DeviceInfoProvider.removeEventsList(uploadSession.listEventsId)
                            AdLogger.log(
                                LogType.d,
                                "RadUploadAudioSessions",
                                "HTTP status:$httpStatus ${uploadSession.content}"
                            )
                        }
                        // Clearing the job makes the session eligible again on a later run.
                        uploadSession.job = null
                    }
                }
            }
            // When no sessions remain, the scheduler stops reposting itself.
            if (uploadSessions.size > 0) {
                handler.postDelayed(this, nextRunTime * 1000) // seconds to millis
            }
        } else {
            AdLogger.log(LogType.e, "UploadSession", "no internet connection")
            if (uploadSessions.size > 0) {
                // When offline, the check is repeated after a fixed 10 seconds, with no backoff.
                handler.postDelayed(this, 10000L)
            }
        }
    }
}
