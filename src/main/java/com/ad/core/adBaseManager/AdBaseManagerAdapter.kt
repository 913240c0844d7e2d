package com.ad.core.adBaseManager

import com.ad.core.adFetcher.model.Tracking
import com.obleno.common.macro.VASTErrorCode

/**
 * Interface used for adding vast specific urls into your own tracking system
 * Override each method in order to add custom urls for obleno ad impressions and errors
 */
interface AdBaseManagerAdapter {
    /**
     * Urls for ad impression
     * @return list of urls to be fetched by ad manager
     */
    fun urlsForImpression(adBaseManager: AdBaseManager, adData: AdData): List<String> {
        // Every hook defaults to an empty list, so an implementer overrides only the events it
        // cares about. An empty list adds no URLs.
        return listOf()
    }

    /**
     * Urls for ad error
     * @param errorCode macro used to identify error code in the url query
     * @return list of urls to be fetched by ad manager
     */
    fun urlsForError(errorCode: VASTErrorCode, adBaseManager: AdBaseManager, adData: AdData): List<String> {
        return listOf()
    }

    /**
     * Urls for ad tracking
     * @param event type of event to be tracked
     * @return list of urls to be fetched by ad manager
     */
    fun urlsForTracking(event: Tracking.EventType, adBaseManager: AdBaseManager, adData: AdData): List<String> {
        // Called with the event type; Position.toTrackingEvent and State.toTrackingEvent produce
        // these values.
        return listOf()
    }

    /**
     * Urls for ad video click tracking
     * @return list of urls to be fetched by ad manager
     */
    fun urlsForVideoClickTracking(adBaseManager: AdBaseManager, adData: AdData): List<String> {
        return listOf()
    }

    /**
     * Urls for ad companion click tracking
     * @return list of urls to be fetched by ad manager
     */
    fun urlsForCompanionClickTracking(adBaseManager: AdBaseManager, adData: AdData): List<String> {
        return listOf()
    }

    /**
     * Urls for no ad
     * @return list of urls to be fetched by ad manager
     */
    fun urlsForNoAd(adBaseManager: AdBaseManager, noAdUrlString: String): List<String> {
        // Unlike the other hooks, this receives the no-ad URL string instead of an AdData.
        return listOf()
    }
}
