package com.ad.core.adFetcher.model

/**
 * Tracking URI and event type of an Open Measurement tracking.
 */
data class TrackingVerification(
    var event: String? = null,
    var value: String? = null,
    override var xmlString: String? = null
) : VastDataClassInterface
