/*
 * Models one tracking element as raw strings: the URI value, the event name and an optional
 * offset. Nothing is parsed when the object is built; offsetType and eventType read the current
 * strings each time they are called, so changes to event or offset take effect on the next call.
 */
package com.ad.core.adFetcher.model

import com.ad.core.utils.common.extension.parseToDurationInDouble
import com.ad.core.utils.common.extension.parseToPercentInDouble

/**
 * Data class for an event tracking.
 */
data class Tracking(
    var value: String = "",
    var event: String? = null,
    var offset: String? = null,
    override var xmlString: String? = null
) : VastDataClassInterface {

    /**
     * Both subclasses hold a plain Double, so callers tell a time offset from a percentage only by
     * subclass. Time carries the duration parser's result and Percent the percent parser's.
     */
    sealed class OffsetType(var value: Double) {
        class Time(v: Double) : OffsetType(v)
        class Percent(v: Double) : OffsetType(v)
    }

    enum class MetricType(val rawValue: String) {
        LINEAR_AD_METRIC("linear"),
        NONLINEAR_AD_METRIC("nonLinear"),
        COMPANION_AD_METRIC("companion")
    }

    enum class EventType {
        UNKNOWN, MUTE, UNMUTE, PAUSE, RESUME, REWIND, SKIP,
        PLAYER_EXPAND, PLAYER_COLLAPSE, NOT_USED, LOADED, START, FIRST_QUARTILE,
        MIDPOINT, THIRD_QUARTILE, COMPLETE, PROGRESS, CLOSE_LINEAR, CREATIVE_VIEW,
        ACCEPT_INVITATION, AD_EXPAND, AD_COLLAPSE, MINIMIZE, CLOSE, OVERLAY_VIEW_DURATION,
        OTHER_AD_INTERACTION;

        /**
         * The when is exhaustive, so a new constant will not compile until it gets a string here,
         * and that string is what eventType matches against.
         */
        fun toStringValue(): String {
            return when (this) {
                UNKNOWN -> "unknown"
                MUTE -> "mute"
                UNMUTE -> "unmute"
                PAUSE -> "pause"
                RESUME -> "resume"
                REWIND -> "rewind"
                SKIP -> "skip"
                PLAYER_EXPAND -> "playerExpand"
                PLAYER_COLLAPSE -> "playerCollapse"
                NOT_USED -> "notUsed"
                LOADED -> "loaded"
                START -> "start"
                FIRST_QUARTILE -> "firstQuartile"
                MIDPOINT -> "midpoint"
                THIRD_QUARTILE -> "thirdQuartile"
                COMPLETE -> "complete"
                PROGRESS -> "progress"
                CLOSE_LINEAR -> "closeLinear"
                CREATIVE_VIEW -> "creativeView"
                ACCEPT_INVITATION -> "acceptInvitation"
                AD_EXPAND -> "adExpand"
                AD_COLLAPSE -> "adCollapse"
                MINIMIZE -> "minimize"
                CLOSE -> "close"
                OVERLAY_VIEW_DURATION -> "overlayViewDuration"
                OTHER_AD_INTERACTION -> "otherAdInteraction"
            }
        }
    }


    /**
     * Returns null when offset is null or neither parser accepts it.
     */
    fun offsetType(): OffsetType? {
        val offset = this.offset ?: return null
        // The duration parse runs first, so a string that both parsers accept becomes Time, not
        // Percent.
        val duration = offset.parseToDurationInDouble()
        if (duration != null) {
            return OffsetType.Time(duration)
        }

        val percent = offset.parseToPercentInDouble()
        if (percent != null) {
            return OffsetType.Percent(percent)
        }

        return null

    }

    fun eventType(): EventType? {
        val event = this.event ?: return null
        // Matching ignores case, so "FIRSTQUARTILE" gives FIRST_QUARTILE. An unrecognised name
        // gives null rather than UNKNOWN.
        return EventType.values().find { eventType ->
            eventType.toStringValue().equals(event, true)
        }
    }

}
