package com.ad.core.cache

/** What the ad player caches before playing. */
enum class CachePolicy {
    ASSETS
}
