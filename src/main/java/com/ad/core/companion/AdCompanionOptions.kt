package com.ad.core.companion

/** How companions are chosen and shown. */
data class AdCompanionOptions(
    val optimizeCompanionDisplay: Boolean = true,
    val preferredResourceType: AdCompanionResourceType? = null
)
