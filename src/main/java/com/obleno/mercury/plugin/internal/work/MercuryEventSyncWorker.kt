package com.obleno.mercury.plugin.internal.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.obleno.mercury.plugin.MercuryAnalyticsPlugin
import com.obleno.mercury.sync.EventSyncCoroutine

/** The sync job that [com.obleno.mercury.event.EventSyncScheduler] enqueues: posts the stored events to the endpoint it is given. */
class MercuryEventSyncWorker(context: Context, parameters: WorkerParameters) : CoroutineWorker(context, parameters) {

    override suspend fun doWork(): Result {
        val dependencies = MercuryAnalyticsPlugin.dependencies ?: return Result.failure()
        val endpoint = inputData.getString("mercury_endpoint") ?: return Result.failure()
        return EventSyncCoroutine(this, endpoint, dependencies).sync()
    }
}
