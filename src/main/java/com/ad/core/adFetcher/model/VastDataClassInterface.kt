package com.ad.core.adFetcher.model

/**
 * A VAST element of the model, with the xml snippet it was parsed from.
 */
interface VastDataClassInterface {
    var xmlString: String?
}
