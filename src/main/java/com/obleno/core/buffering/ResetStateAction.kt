/*
 * Calls resetState on the owner, but only while it is active.
 */
package com.obleno.core.buffering

internal class ResetStateAction(private val owner: AdBreakManager) {
    suspend fun run() {
        owner.run { if (active) resetState() }
    }
}
