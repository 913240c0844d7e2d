/*
 * Hands the new volume straight to the tracker's own volume-change handler.
 */
package com.obleno.omsdk.mediatracking

internal class VolumeChangeLambda constructor(
    private val tracker: BaseOmsdkTracker,
    private val volume: Float
) {
    suspend operator fun invoke() = tracker.handleVolumeChange(volume)
}
