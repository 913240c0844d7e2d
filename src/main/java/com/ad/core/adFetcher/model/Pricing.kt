package com.ad.core.adFetcher.model

import java.math.BigDecimal

/**
 * Describes payment information of an ad.
 */
data class Pricing(
    var value: BigDecimal? = null,
    var model: String? = null,
    var currency: String? = null,
    override var xmlString: String? = null
) : VastDataClassInterface
