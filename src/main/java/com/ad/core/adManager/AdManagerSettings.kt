package com.ad.core.adManager

import com.ad.core.cache.AssetQuality
import com.ad.core.cache.CachePolicy
import com.obleno.common.AdPlayer

/**
 * Settings of an [AdManager]: the player, the caching, the asset quality.
 */
class AdManagerSettings private constructor(
    val adPlayerInstance: AdPlayer?,
    val cachePolicy: Set<CachePolicy>?,
    val assetQuality: AssetQuality?,
    val enqueueEnabled: Boolean?,
    val videoViewId: Int?,
    val maxBitRate: Int?
) {
    class Builder {
        private var adPlayerInstance: AdPlayer? = null
        private val cachePolicy = mutableSetOf<CachePolicy>()
        private var assetQuality: AssetQuality? = null
        private var enqueueEnabled: Boolean? = null
        private var videoViewId: Int? = null
        private var maxBitRate: Int? = null

        fun adPlayerInstance(adPlayer: AdPlayer) = apply { adPlayerInstance = adPlayer }
        fun addCachePolicy(policy: CachePolicy) = apply { cachePolicy.add(policy) }
        fun assetQuality(quality: AssetQuality) = apply { assetQuality = quality }
        fun enqueueEnabled(enabled: Boolean) = apply { enqueueEnabled = enabled }
        fun videoViewId(id: Int) = apply { videoViewId = id }
        fun maxBitRate(bitRate: Int) = apply { maxBitRate = bitRate }

        fun build() = AdManagerSettings(adPlayerInstance, cachePolicy.toSet(), assetQuality, enqueueEnabled, videoViewId, maxBitRate)
    }
}
