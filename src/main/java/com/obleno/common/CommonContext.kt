package com.obleno.common

import android.content.Context
import com.obleno.common.analytics.AnalyticsCollector

/**
 * State shared by the SDK and its modules: the app's context, its foreground state, the analytics collector.
 */
object CommonContext {

    var mainContext: Context? = null

    val context: Context
        get() = mainContext!!.applicationContext

    var analytics: AnalyticsCollector? = null

    var userAgent: String? = null

    var isLocationEnabled = false

    private var inForeground = false

    fun isInForeground(): Boolean = inForeground

    fun setIsInForeground(isInForeground: Boolean) {
        inForeground = isInForeground
    }
}
