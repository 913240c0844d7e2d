package com.obleno.common.analytics

import java.util.UUID

/** The lifecycle of an ad request in analytics: its id, that ties its events together, and its custom data. */
data class AnalyticsLifecycle(val customData: AnalyticsCustomData?, val id: String = UUID.randomUUID().toString())
