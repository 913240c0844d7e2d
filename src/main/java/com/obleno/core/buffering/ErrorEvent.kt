/*
 * Passes an error string to the owner's notifyError, but only while active.
 */
package com.obleno.core.buffering

internal class ErrorEvent(private val owner: AdBreakManager, private val error: String) {
    suspend fun run() {
        owner.run { if (active) notifyError(error, null) }
    }
}
