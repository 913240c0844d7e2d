package com.obleno.core.playback

import com.ad.core.adBaseManager.AdEvent
import com.ad.core.adFetcher.model.Tracking
import com.ad.core.module.AdDataForModules

/**
 * The positions of an ad (loaded, start, quartiles, complete and its progress offsets), in playing order;
 * hands out each position once, when the playhead reaches it.
 */
internal class PositionTracker {

    private val pending = AdEvent.Type.Position.defaultPositions().toMutableList()

    /** The positions up to [position] that were not reached yet. */
    fun newPositionReached(position: AdEvent.Type.Position): List<AdEvent.Type.Position>? =
        takeUpTo(position.whenToFire())

    /** The positions up to the playhead, as a fraction of the ad's duration, that were not reached yet. */
    fun playHeadChanged(fraction: Double): List<AdEvent.Type.Position>? = takeUpTo(fraction)

    /** Adds the ad's progress trackings, by time or percentage of [duration]. */
    fun addProgressPositions(ad: AdDataForModules, duration: Double) {
        if (duration <= 0.0) return
        ad.trackingEvents(Tracking.EventType.PROGRESS, Tracking.MetricType.LINEAR_AD_METRIC).mapNotNull {
            when (val offset = it.offsetType()) {
                is Tracking.OffsetType.Time -> offset.value / duration
                is Tracking.OffsetType.Percent -> offset.value / 100.0
                null -> null
            }
        }.distinct().forEach { pending.add(AdEvent.Type.Position.Progress(it)) }
        pending.sortBy { it.whenToFire() }
    }

    fun cleanup() {
        pending.clear()
        pending.addAll(AdEvent.Type.Position.defaultPositions())
    }

    private fun takeUpTo(fraction: Double): List<AdEvent.Type.Position>? {
        val reached = pending.takeWhile { it.whenToFire() <= fraction }
        pending.removeAll(reached)
        return reached.ifEmpty { null }
    }
}
