/*
 * Starts monitor buffering only when active and an ad is current.
 */
package com.obleno.core.buffering

internal class StartBufferingIfActive(private val owner: AdBreakManager) {
    suspend fun run() {
        owner.run { if (active&&currentIndex!=-1) continuousPlayMonitor?.startBuffering() }
    }
}
