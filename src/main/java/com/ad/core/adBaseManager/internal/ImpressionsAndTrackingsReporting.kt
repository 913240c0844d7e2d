/*
 * Fires the VAST error, impression, no-ad, tracking and click URLs for an ad, and logs matching
 * analytics events under the "ADREP" category. Most report methods follow one pattern. When
 * shouldFire is true, they fire the ad's own URLs and log a "fire-*" event for each one. They then
 * ask the manager's adapter reference for extra URLs, and those are fired whatever shouldFire
 * says. Impressions are reported once per ad through adsWithImpressionsFired, which keeps its
 * entries until cleanup() clears it.
 */
package com.ad.core.adBaseManager.internal

import com.ad.core.AdSDK
import com.ad.core.adBaseManager.AdEvent
import com.ad.core.adFetcher.model.Tracking.EventType
import com.ad.core.adFetcher.model.Tracking.MetricType
import com.ad.core.adFetcher.model.Tracking.OffsetType
import com.ad.core.analytics.defaultAnalyticsParams
import com.ad.core.macro.MacroContext
import com.ad.core.macro.UrlEventDispatcher
import com.ad.core.module.AdBaseManagerForModules
import com.ad.core.module.AdDataForModules
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.common.macro.VASTErrorCode

class ImpressionsAndTrackingsReporting {

    /**
     * Holds the ads whose impressions were already reported. The contains check means each ad
     * reports impressions at most once between calls to cleanup().
     */
    internal val adsWithImpressionsFired: MutableList<AdDataForModules> = arrayListOf()

    internal fun reportErrors(
        adBaseManagerForModules: AdBaseManagerForModules,
        ad: AdDataForModules,
        vastErrorCode: VASTErrorCode?,
        shouldFire: Boolean
    ) {
        // A null code falls back to GENERAL_LINEAR_ERROR, so both the macro context and the
        // adapter always get a non-null code.
        val code = vastErrorCode ?: VASTErrorCode.GENERAL_LINEAR_ERROR
        val macroContext = MacroContext(errorCode = code)
        if (shouldFire) {
            // Each of the ad's error URLs fires with the code expanded into its macros, and one
            // "fire-error" event is logged per URL. An ad with no error URLs logs nothing.
            ad.errorUrlStrings.forEach { urlString ->
                UrlEventDispatcher.fireWithMacroExpansion(urlString, macroContext, null)
                val analyticsEvent = AnalyticsEvent(
                    "fire-error",
                    "ADREP",
                    AnalyticsCollector.Level.INFO,
                    mutableMapOf<String, Any>().apply {
                        putAll(defaultAnalyticsParams(adBaseManagerForModules, ad, null))
                    },
                    adBaseManagerForModules.analyticsLifecycle?.customData?.params?.toMap()
                )
                AdSDK.analytics?.log(analyticsEvent)
            }
        }
        // The adapter's error URLs fire even when shouldFire is false and use the same macro
        // context. A null adapter or a null reference skips them.
        adBaseManagerForModules.adBaseManagerAdapter?.get()?.urlsForError(code, adBaseManagerForModules, ad)?.forEach {
            UrlEventDispatcher.fireWithMacroExpansion(it, macroContext, null)
        }
    }

    internal fun reportImpressions(
        adBaseManagerForModules: AdBaseManagerForModules,
        ad: AdDataForModules,
        shouldFire: Boolean
    ) {
        // The ad is recorded before anything fires. A second call for the same ad therefore
        // returns here, even if the first call had shouldFire set to false and fired nothing.
        if (adsWithImpressionsFired.contains(ad)) return
        adsWithImpressionsFired.add(ad)
        if (shouldFire) {
            // Each impression value fires with macros taken from the manager, and one
            // "fire-impression" event is logged per URL.
            ad.impressions().forEach {
                fireUrl(adBaseManagerForModules, it.value)
                val analyticsEvent = AnalyticsEvent(
                    "fire-impression",
                    "ADREP",
                    AnalyticsCollector.Level.INFO,
                    mutableMapOf<String, Any>().apply {
                        putAll(defaultAnalyticsParams(adBaseManagerForModules, ad, null))
                    },
                    adBaseManagerForModules.analyticsLifecycle?.customData?.params?.toMap()
                )
                AdSDK.analytics?.log(analyticsEvent)
            }
        }
        // This event is logged once, on the first report for an ad, whether or not any impression
        // URLs fired.
        val analyticsEvent = AnalyticsEvent(
            "trigger-impression",
            "ADREP",
            AnalyticsCollector.Level.INFO,
            mutableMapOf<String, Any>().apply {
                putAll(defaultAnalyticsParams(adBaseManagerForModules, ad, null))
            },
            adBaseManagerForModules.analyticsLifecycle?.customData?.params?.toMap()
        )
        AdSDK.analytics?.log(analyticsEvent)
        // The adapter's impression URLs fire regardless of shouldFire.
        adBaseManagerForModules.adBaseManagerAdapter?.get()?.urlsForImpression(adBaseManagerForModules, ad)?.forEach {
            fireUrl(adBaseManagerForModules, it)
        }
    }

    /**
     * Unlike reportNoAdUrls, this always fires the URL, without macro expansion. It logs at ERROR
     * level and puts the URL under "noAdUrl".
     */
    internal fun reportNoAdUrl(
        adBaseManagerForModules: AdBaseManagerForModules,
        urlString: String
    ) {
        UrlEventDispatcher.fireWithoutMacroExpansion(urlString, null)
        val analyticsEvent = AnalyticsEvent(
            "fire-no-ad",
            "ADREP",
            AnalyticsCollector.Level.ERROR,
            mutableMapOf<String, Any>().apply {
                putAll(defaultAnalyticsParams(adBaseManagerForModules, null, null))
                put("noAdUrl", urlString)
            },
            adBaseManagerForModules.analyticsLifecycle?.customData?.params?.toMap()
        )
        AdSDK.analytics?.log(analyticsEvent)
    }

    /**
     * The given URL fires only when shouldFire is set. It is always passed to the adapter, though,
     * and the adapter's URLs expand macros with NO_VAST_RESPONSE_AFTER_WRAPPER as the error code.
     */
    internal fun reportNoAdUrls(
        adBaseManagerForModules: AdBaseManagerForModules,
        urlString: String,
        shouldFire: Boolean
    ) {
        if (shouldFire) {
            UrlEventDispatcher.fireWithoutMacroExpansion(urlString, null)
            val analyticsEvent = AnalyticsEvent(
                "fire-no-ad",
                "ADREP",
                AnalyticsCollector.Level.ERROR,
                mutableMapOf<String, Any>().apply {
                    putAll(defaultAnalyticsParams(adBaseManagerForModules, null, null))
                    put("noAdUrl", urlString)
                },
                adBaseManagerForModules.analyticsLifecycle?.customData?.params?.toMap()
            )
            AdSDK.analytics?.log(analyticsEvent)
        }
        adBaseManagerForModules.adBaseManagerAdapter?.get()?.urlsForNoAd(adBaseManagerForModules, urlString)?.forEach {
            UrlEventDispatcher.fireWithMacroExpansion(it, MacroContext(errorCode = VASTErrorCode.NO_VAST_RESPONSE_AFTER_WRAPPER), null)
        }
    }

    internal fun reportTrackings(
        adBaseManagerForModules: AdBaseManagerForModules,
        ad: AdDataForModules,
        adDuration: Double,
        position: AdEvent.Type.Position,
        shouldFire: Boolean
    ) {
        // The position is mapped to a tracking event type, and only linear-metric trackings of
        // that type are candidates.
        val eventType = position.toTrackingEvent()
        if (shouldFire) {
            var trackings = ad.trackingEvents(eventType, MetricType.LINEAR_AD_METRIC)
            // For progress positions, a tracking fires only when its offset, as a fraction,
            // exactly equals position.position. A time offset of 15 with adDuration 60 gives 0.25,
            // and a percent offset of 25 gives 25 / 100.0 = 0.25, so both fire at position 0.25.
            // Offsets of any other type never match.
            if (position is AdEvent.Type.Position.Progress) {
                trackings = trackings.filter { tracking ->
                    when (val offset = tracking.offsetType()) {
                        is OffsetType.Time -> {
                            // A zero or negative duration would make the division meaningless, so
                            // time-offset trackings are dropped in that case.
                            if (adDuration > 0) (offset.value / adDuration) == position.position
                            else false
                        }
                        is OffsetType.Percent -> {
                            (offset.value / 100.0) == position.position
                        }
                        else -> false
                    }
                }
            }

            // Each remaining tracking fires, and "fire-tracking" is logged with its event name
            // when it has one.
            trackings.forEach { tracking ->
                fireUrl(adBaseManagerForModules, tracking.value)
                logTrackingFired(adBaseManagerForModules, ad, tracking.event)
            }
        }
        // The "trigger-vast-event" log and the adapter's tracking URLs happen whether or not
        // shouldFire allowed the ad's own trackings.
        logVastEventTriggered(adBaseManagerForModules, ad, eventType, MetricType.LINEAR_AD_METRIC)
        adBaseManagerForModules.adBaseManagerAdapter?.get()?.urlsForTracking(eventType, adBaseManagerForModules, ad)?.forEach {
            fireUrl(adBaseManagerForModules, it)
        }
    }

    internal fun reportTrackings(
        adBaseManagerForModules: AdBaseManagerForModules,
        ad: AdDataForModules,
        adDuration: Double,
        state: AdEvent.Type.State,
        shouldFire: Boolean
    ) {
        // A state with no tracking-event mapping ends the call here, so nothing is fired or logged
        // for it. adDuration is not read in this overload.
        val eventType = state.toTrackingEvent()
            ?: return
        if (shouldFire) {
            ad.trackingEvents(eventType, MetricType.LINEAR_AD_METRIC).forEach { tracking ->
                fireUrl(adBaseManagerForModules, tracking.value)
                logTrackingFired(adBaseManagerForModules, ad, tracking.event)
            }
        }
        logVastEventTriggered(adBaseManagerForModules, ad, eventType, MetricType.LINEAR_AD_METRIC)
        adBaseManagerForModules.adBaseManagerAdapter?.get()?.urlsForTracking(eventType, adBaseManagerForModules, ad)?.forEach {
            fireUrl(adBaseManagerForModules, it)
        }
    }

    /**
     * This overload takes the event and metric types directly, so it can report metric types other
     * than linear. It fires every tracking of that pair without any offset filtering.
     */
    internal fun reportTrackings(
        adBaseManagerForModules: AdBaseManagerForModules,
        ad: AdDataForModules,
        adDuration: Double,
        eventType: EventType,
        metricType: MetricType,
        shouldFire: Boolean
    ) {
        if (shouldFire) {
            ad.trackingEvents(eventType, metricType).forEach { tracking ->
                fireUrl(adBaseManagerForModules, tracking.value)
                logTrackingFired(adBaseManagerForModules, ad, tracking.event)
            }
        }
        logVastEventTriggered(adBaseManagerForModules, ad, eventType, metricType)
        adBaseManagerForModules.adBaseManagerAdapter?.get()?.urlsForTracking(eventType, adBaseManagerForModules, ad)?.forEach {
            fireUrl(adBaseManagerForModules, it)
        }
    }

    /**
     * Clearing the list lets ads that were already reported fire their impressions again.
     */
    internal fun cleanup() {
        adsWithImpressionsFired.clear()
    }

    internal fun reportCompanionClickUrls(
        adBaseManagerForModules: AdBaseManagerForModules,
        ad: AdDataForModules
    ) {
        // Only adapter-supplied companion click URLs fire, regardless of any flag. Nothing is
        // logged here.
        adBaseManagerForModules.adBaseManagerAdapter?.get()?.urlsForCompanionClickTracking(adBaseManagerForModules, ad)?.forEach {
            fireUrl(adBaseManagerForModules, it)
        }
    }

    internal fun reportEmptyAdUrl(
        adBaseManagerForModules: AdBaseManagerForModules
    ) {
        // An empty URL is handed to the adapter, and whatever it returns fires with the
        // NO_VAST_RESPONSE_AFTER_WRAPPER code. Nothing fires directly.
        adBaseManagerForModules.adBaseManagerAdapter?.get()?.urlsForNoAd(adBaseManagerForModules, "")?.forEach {
            UrlEventDispatcher.fireWithMacroExpansion(it, MacroContext(errorCode = VASTErrorCode.NO_VAST_RESPONSE_AFTER_WRAPPER), null)
        }
    }

    internal fun reportVideoClickUrls(
        adBaseManagerForModules: AdBaseManagerForModules,
        ad: AdDataForModules
    ) {
        // Only adapter-supplied video click URLs fire, and no analytics event is logged.
        adBaseManagerForModules.adBaseManagerAdapter?.get()?.urlsForVideoClickTracking(adBaseManagerForModules, ad)?.forEach {
            fireUrl(adBaseManagerForModules, it)
        }
    }

    companion object {

        private fun fireUrl(
            adBaseManagerModules: AdBaseManagerForModules,
            urlString: String
        ) {
            // URLs fired through here expand their macros from the manager itself, while error and
            // no-ad URLs use an explicit MacroContext carrying an error code.
            UrlEventDispatcher.fireWithMacroExpansion(urlString, adBaseManagerModules, null)
        }

        /**
         * Log an analytics event after the tracking URL has been fired.
         */
        private fun logTrackingFired(
            adBaseManagerModules: AdBaseManagerForModules,
            ad: AdDataForModules?,
            event: String?
        ) {
            val analyticsEvent = AnalyticsEvent(
                "fire-tracking",
                "ADREP",
                AnalyticsCollector.Level.INFO,
                mutableMapOf<String, Any>().apply {
                    putAll(defaultAnalyticsParams(adBaseManagerModules, ad, null))
                    // The "event" key is added only when the tracking has an event name, so the
                    // map never holds a null value.
                    event?.let {
                        put("event", event)
                    }
                },
                adBaseManagerModules.analyticsLifecycle?.customData?.params?.toMap()
            )
            AdSDK.analytics?.log(analyticsEvent)
        }

        /**
         * Log an analytics event when VastEvent triggered.
         */
        private fun logVastEventTriggered(
            adBaseManagerModules: AdBaseManagerForModules,
            ad: AdDataForModules?,
            eventTriggered: EventType,
            metricType: MetricType
        ) {
            val analyticsEvent = AnalyticsEvent(
                "trigger-vast-event",
                "ADREP",
                AnalyticsCollector.Level.INFO,
                mutableMapOf<String, Any>().apply {
                    putAll(defaultAnalyticsParams(adBaseManagerModules, ad, null))
                    // The triggered event is stored as its string value and the metric as its raw
                    // value, so the log shows which event and metric were reported.
                    put("event", eventTriggered.toStringValue())
                    put("metricType", metricType.rawValue)
                },
                adBaseManagerModules.analyticsLifecycle?.customData?.params?.toMap()
            )
            AdSDK.analytics?.log(analyticsEvent)
        }
    }
}
