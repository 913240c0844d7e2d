/*
 * Stops monitor buffering only when active and an ad is current.
 */
package com.obleno.core.buffering

internal class StopBufferingIfActive(private val owner: AdBreakManager) {
    suspend fun run() {
        owner.run { if (active&&currentIndex!=-1) continuousPlayMonitor?.stopBuffering() }
    }
}
