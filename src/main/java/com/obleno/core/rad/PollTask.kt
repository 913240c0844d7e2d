package com.obleno.core.rad

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hands the stored listening events to the uploader, a batch for each tracking URL, then runs again after the
 * poll interval (seconds). Events are locked while their upload runs; those locked with no upload left (a run
 * that ended first) are unlocked and sent again.
 */
class PollTask : Runnable {
    override fun run() {
        CoroutineScope(Dispatchers.IO).launch {
            val dao = DeviceInfoProvider.dao
            if (RadUploader.uploadSessions.isEmpty()) {
                dao.unlockEvents()
            }
            val now = System.currentTimeMillis() / 1000
            for (trackingUrl in dao.trackingUrls) {
                val events = dao.fetchEventsByTrackingUrl(trackingUrl, PollScheduler.fetchBatchSize)
                if (events.isNotEmpty()) {
                    events.forEach {
                        it.lockedTimestamp = now
                        dao.update(it)
                    }
                    RadUploader.addSession(trackingUrl, events)
                }
            }
            withContext(Dispatchers.Main) { RadUploader.updateRunner() }
        }
        PollScheduler.handler.postDelayed(this, PollScheduler.interval * 1000)
    }
}
