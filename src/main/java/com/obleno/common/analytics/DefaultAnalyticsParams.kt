package com.obleno.common.analytics

import com.obleno.common.CommonContext

/** The parameters of every analytics event: the app's state. */
fun defaultAnalyticsParams(): Map<String, Any> =
    mapOf("appState" to if (CommonContext.isInForeground()) "fg" else "bg")
