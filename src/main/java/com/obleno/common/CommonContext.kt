package com.obleno.common

import android.content.Context
import android.webkit.WebSettings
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

    /** The user agent of the SDK's requests: the default one, or with the remote config's "web" types the web view's, followed by [appInfo]. */
    fun setUserAgentType(type: String?, appInfo: String?) {
        userAgent = if (type == "web" || type == "webWithAppInfo") {
            listOfNotNull(WebSettings.getDefaultUserAgent(context), appInfo).joinToString(" ")
        } else {
            null
        }
    }

    fun isInForeground(): Boolean = inForeground

    fun setIsInForeground(isInForeground: Boolean) {
        inForeground = isInForeground
    }
}
