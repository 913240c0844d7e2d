/*
 * Hands out a session id per podcast, reusing the stored one until it expires and otherwise
 * creating and storing a fresh UUID. The work runs on an IO coroutine, and the id is delivered to
 * the callback there.
 */
package com.obleno.core.rad

import com.obleno.core.podcast.internal.rad.db.SessionModel
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object SessionRepository {
    /**
     * Seconds, like the stored timestamps; the default is 86400, one day.
     */
    private var sessionExpirationTimeInterval: Long = 24 * 3600

    fun setup(sessionExpirationTimeInterval: Long) {
        SessionRepository.sessionExpirationTimeInterval = sessionExpirationTimeInterval
    }

    fun getSession(podcastId: String, result: (String) -> Unit) {
        val unixTime = System.currentTimeMillis() / 1000
        CoroutineScope(Dispatchers.IO).launch {
            var sessionId = ""
            val session = DeviceInfoProvider.getSession(podcastId)
            if (session != null) {
                // Expiry counts from creation, not last read: timestamp 1000 with interval 86400
                // reuses the id until 87399 and renews it at 87400.
                if (unixTime < (session.timestamp + sessionExpirationTimeInterval)) {
                    sessionId = session.sessionId
                } else {
                    sessionId = UUID.randomUUID().toString()
                    session.timestamp = unixTime
                    session.sessionId = sessionId
                }
                // Updated on every call but never extends expiry.
                session.lastread = unixTime
                DeviceInfoProvider.updateSession(session)
            } else {
                sessionId = UUID.randomUUID().toString()
                DeviceInfoProvider.insertSession(
                    SessionModel().apply {
                        timestamp = unixTime
                        podcastUrl = podcastId
                        this.sessionId = sessionId
                        lastread = unixTime
                    }
                )
            }
            result(sessionId)
        }
    }
}
