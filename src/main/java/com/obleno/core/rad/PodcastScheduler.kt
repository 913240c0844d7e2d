package com.obleno.core.rad

import android.content.Context
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Clears the RAD storage of the sessions and events older than the interval (seconds), once per interval. */
internal object PodcastScheduler {
    private val handler = Handler(Looper.getMainLooper())
    private var interval = 86400L
    private val purge = object : Runnable {
        override fun run() {
            val now = System.currentTimeMillis() / 1000
            CoroutineScope(Dispatchers.IO).launch {
                DeviceInfoProvider.dao.deleteOlderEvents(interval, now)
                DeviceInfoProvider.dao.deleteOlderSessions(interval, now)
            }
            handler.postDelayed(this, interval * 1000)
        }
    }

    fun setup(context: Context, interval: Long) {
        this.interval = interval
        handler.removeCallbacks(purge)
        handler.postDelayed(purge, interval * 1000)
    }

    fun cleanup(context: Context) {
        handler.removeCallbacks(purge)
    }
}
