/*
 * Models the events the ad SDK reports, each with an optional ad, a type and a string-keyed map of
 * extra data. Every type derives from one base class that holds a raw string value and falls into
 * one of three families: playback positions, states, and other notices. Positions and some states
 * convert to Tracking.EventType values. Positions also give the fraction of the ad duration at
 * which they fire. Extra data is read by using the rawValue strings of ExtraAdDataKeys as map
 * keys.
 */
package com.ad.core.adBaseManager

import com.ad.core.adFetcher.model.Tracking

interface AdEvent {
    /**
     * The private constructor means only the families nested here can subclass Type, and value is
     * the raw string name of the event.
     */
    abstract class Type private constructor(
        val value: String
    ) {
        /**
         * Being sealed lets the when expressions below cover every case without an else branch, so
         * adding a subclass forces those expressions to be updated.
         */
        sealed class Position private constructor(
            value: String
        ) : Type(value) {
            companion object {
                /**
                 * Builds a new list of the six fixed positions in firing order and leaves out
                 * Progress, which needs a position chosen by the caller.
                 */
                fun defaultPositions(): List<Position> =
                    listOf(Loaded, Start, FirstQuartile, Midpoint, ThirdQuartile, Complete)
            }

            object Loaded : Position("loaded")
            object Start : Position("start")
            object FirstQuartile : Position("first_quartile")
            object Midpoint : Position("mid_point")
            object ThirdQuartile : Position("third_quartile")
            object Complete : Position("complete")
            /**
             * As a data class, two Progress instances with the same position compare equal, but
             * every instance has the value "progress", so value alone can't tell them apart.
             */
            data class Progress(val position: Double) : Position("progress")

            /**
             * True for the six fixed objects and false for any Progress.
             */
            internal fun isDefault(): Boolean = this !is Progress

            internal fun toTrackingEvent(): Tracking.EventType =
                when (this) {
                    is Loaded -> Tracking.EventType.LOADED
                    is Start -> Tracking.EventType.START
                    is FirstQuartile -> Tracking.EventType.FIRST_QUARTILE
                    is Midpoint -> Tracking.EventType.MIDPOINT
                    is ThirdQuartile -> Tracking.EventType.THIRD_QUARTILE
                    is Complete -> Tracking.EventType.COMPLETE
                    is Progress -> Tracking.EventType.PROGRESS
                }

            // Fraction of the ad duration at which the event fires; Loaded fires before start
            internal fun whenToFire(): Double =
                when (this) {
                    // -1.0 is below every other fraction here, which places Loaded ahead of Start
                    // at 0.0, and Progress returns its position unchanged, so Progress(0.1) fires
                    // at 0.1, with no range check on that value.
                    Loaded -> -1.0
                    Start -> 0.0
                    FirstQuartile -> 0.25
                    Midpoint -> 0.5
                    ThirdQuartile -> 0.75
                    Complete -> 1.0
                    is Progress -> position
                }
        }

        /**
         * Unlike Position, this class is not sealed, so toTrackingEvent needs an else branch.
         */
        abstract class State private constructor(
            value: String
        ) : Type(value) {
            object Unknown : State("unknown")
            object Initialized : State("initialized")
            object FirstAdWillInitialize : State("first_ad_will_initialize")
            object ReadyForPlay : State("ready_for_play")
            object WillStartBuffering : State("will_start_buffering")
            object DidFinishBuffering : State("did_finish_buffering")
            object PreparingForPlay : State("preparing_for_play")

            object DidStartPlaying : State("did_start_playing")
            object DidResumePlaying : State("did_resume_playing")
            object DidPausePlaying : State("did_pause_playing")
            object DidFinishPlaying : State("did_finish_playing")

            /**
             * PlaybackError has the value "error", the same as Other.Error, so value strings do
             * not identify an event across families.
             */
            object PlaybackError : State("error")
            object AllAdsCompleted : State("all_ads_completed")
            object DidSkip : State("did_skip")
            object Completed : State("completed")
            object NotUsed : State("not_used")
            object AdUpdated : State("ad_updated")

            /**
             * Only skip, not-used, pause and resume map to a tracking event, and every other state
             * returns null.
             */
            internal fun toTrackingEvent(): Tracking.EventType? =
                when (this) {
                    is DidSkip -> Tracking.EventType.SKIP
                    is NotUsed -> Tracking.EventType.NOT_USED
                    is DidPausePlaying -> Tracking.EventType.PAUSE
                    is DidResumePlaying -> Tracking.EventType.RESUME
                    else -> null
                }
        }

        /**
         * These types have no mapping to a tracking event.
         */
        abstract class Other private constructor(
            value: String
        ) : Type(value) {
            object Prepare : Other("prepare")
            object AdAdded : Other("ad_added")
            object AdRemoved : Other("ad_removed")
            object VolumeChanged : Other("volume_changed")
            object Error : Other("error")
            object EmptyAd : Other("no_ad")
            object Log : Other("log")
        }
    }

    /**
     * Keys used inside extraAdData collection to retrieve additional parameters regarding the AdBaseManagerEvent
     */
    enum class ExtraAdDataKeys(val rawValue: String) {
        /**
         * Key used for retrieving the delay parameter associated with the AdBaseManagerEvent
         */
        EVENT_DELAY_KEY("event_delay"),

        /**
         * Key used for retrieving the volume parameter associated with the AdBaseManagerEvent
         */
        EVENT_VOLUME_KEY("event_volume"),
        /**
         * As with the other keys, the lookup in extraAdData uses rawValue, and the stored values
         * are typed Any, so callers must cast them.
         */
        EVENT_NO_AD_URL_KEY("event_no_ad_url")
    }

    /**
     * Nullable, so callers must handle events that carry no AdData.
     */
    val ad: AdData?

    /**
     * Type of event being fired by the AdSDK
     */
    val type: Type

    /**
     * Containing useful extra data associated with the AdBaseManagerEvent
     * Use the keys defined in ```ExtraAdDataKeys``` to retrieve the no ad url/delay/volume of this event
     */
    val extraAdData: Map<String, Any>
}
