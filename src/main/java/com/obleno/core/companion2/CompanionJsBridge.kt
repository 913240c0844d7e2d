package com.obleno.core.companion2

import android.webkit.JavascriptInterface

/**
 * Registered on CompanionWebView under the name HTMLOUT, so page scripts can call processHTML.
 */
internal class CompanionJsBridge(webView: CompanionWebView) {
    @JavascriptInterface
    fun processHTML(html: String) {
        // the page content is received but not processed
    }
}
