/*
 * Hands out a session id and decides when to replace it, based on a lifetime in seconds. A
 * lifetime of 0 keeps one id in memory only, -1 keeps one id forever, and a positive value renews
 * the id once that many seconds pass. The id, its start time and the lifetime are kept in shared
 * preferences, and the init block reloads them when the object is first used.
 * updateSessionRefreshInterval changes the lifetime and makes the next sessionId call create a
 * fresh id.
 */
package com.ad.core.utils.phone

import com.ad.core.AdSDK
import com.obleno.common.Utils
import kotlin.math.abs
import kotlin.random.Random

object Session {
    const val prefFilename = "session.pref"

    private var sessionId: String? = null
    private var sessionLifetime: Long = 0
    private var sessionTime: Long? = null

    /**
     * Writes synchronously with commit. Nothing is saved while there is no application context.
     */
    private fun saveSession(sessionId: String, sessionTime: String) {
        val pref = AdSDK.applicationContext?.getSharedPreferences(prefFilename, 0) ?: return
        pref.edit()?.apply {
            putString("sessionId", sessionId)
            putString("sessionTime", sessionTime)
            commit()
        }
    }

    fun clearSessionId() {
        Session.sessionId = null
        Session.sessionTime = null
        Session.sessionLifetime = 0L
    }

    fun sessionId(): String {
        val now = Utils.currentTimeMillis
        // The candidate id is the current millis, a dot and a random suffix from 0 to 999998, for
        // example "123.45". It is used only when a new id is needed.
        var idString = now.toString() + "." + abs(Random.nextLong() % 999999)
        // 0 keeps the id in memory only
        if (Session.sessionLifetime == 0L) {
            var storedSessionId = Session.sessionId
            if (storedSessionId == null) {
                Session.sessionId = idString
                Session.sessionTime = now
                storedSessionId = idString
            }
            return storedSessionId
        }
        //-1.0 is unlimited -- SessionID never updated
        if (Session.sessionLifetime == -1L) {
            var storedSessionId = Session.sessionId
            if (storedSessionId == null) {
                saveSession(idString, now.toString())
                Session.sessionId = idString
                Session.sessionTime = now
            } else {
                idString = storedSessionId
            }
            return idString
        }
        // Elapsed milliseconds since the session started. With no recorded start time it falls
        // back to now, so the check below compares the raw clock value.
        var then: Long? = null
        Session.sessionTime?.let {
            then = now - it
        } ?: run {
            then = now
        }
        var sessionId = Session.sessionId
        if (sessionId != null){
            //check session lifetime
            if (then!! > Session.sessionLifetime * 1000 || then!! < 0) { //sessionLifetime stored in seconds, then in msec
                sessionId = idString
                saveSession(sessionId, now.toString())
                Session.sessionId = sessionId
                Session.sessionTime = now
                return sessionId
            }
            else {
                return sessionId
            }
        }
        // When a positive lifetime has no id yet, one is created and persisted here.
        Session.sessionId = idString
        Session.sessionTime = now
        sessionId = idString
        saveSession(sessionId, now.toString())
        return sessionId
    }

    fun updateSessionRefreshInterval(refreshInterval: Double) {
        // Fractions are dropped, so 90.9 becomes 90. An unchanged value returns early and keeps
        // the current id.
        val interval = refreshInterval.toLong()
        if (interval == Session.sessionLifetime) {
            return
        }
        Session.sessionLifetime = interval
        if (Session.sessionLifetime < -1) {
            Session.sessionLifetime = 0
        }
        val pref = AdSDK.applicationContext?.getSharedPreferences(prefFilename, 0)
        pref?.edit()?.apply {
            // Stores the unclamped value; the init block clamps it again on load.
            putString("sessionIdLifetime", interval.toString())
            commit()
        }
        Session.sessionId = null
        Session.sessionTime = null
    }

    init {
        val pref = AdSDK.applicationContext?.getSharedPreferences(prefFilename, 0)
        pref?.let {
            it.getString("sessionId", null)?.let { valueString ->
                Session.sessionId = valueString
            }
            it.getString("sessionIdLifetime", null)?.let { lifetimeString ->
                var lifetime: Long = 0
                try {
                    lifetime = java.lang.Long.parseLong(lifetimeString)
                } catch (e: Exception) {
                }
                Session.sessionLifetime = lifetime
            }
            it.getString("sessionTime", null)?.let { timeString ->
                try {
                    Session.sessionTime = java.lang.Long.parseLong(timeString)
                } catch (e: Exception) {
                    println("sessionTime exception...")
                }
            }
            if (Session.sessionLifetime < -1) {
                Session.sessionLifetime = 0
            }
            // A memory-only lifetime discards any id read from disk.
            if (Session.sessionLifetime == 0L) {
                Session.sessionId = null
                Session.sessionTime = null
            }
        }
    }
}
