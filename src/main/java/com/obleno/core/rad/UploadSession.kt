/*
 * One queued upload bundle with its retry state and running job.
 */
package com.obleno.core.rad

import kotlinx.coroutines.Job

data class UploadSession(
    val url: String,
    var retryCount: Int,
    var lastRetryTimestamp: Long,
    val content: String,
    val listEventsId: List<Int>,
    var job: Job?
)
