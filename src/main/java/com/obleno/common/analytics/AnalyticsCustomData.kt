package com.obleno.common.analytics

/** Parameters that the integrator adds to each analytics event of an ad request. */
data class AnalyticsCustomData(val params: Map<String, Any>)
