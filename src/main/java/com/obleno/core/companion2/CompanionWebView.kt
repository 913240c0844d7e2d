/*
 * A WebView set up for companion content: it installs the given client, enables JavaScript and DOM
 * storage, disables caching and scroll bars, and routes loaded HTML through HtmlTemplates before
 * display.
 */
package com.obleno.core.companion2

import android.content.Context
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import com.obleno.common.log.AdLogger
import com.obleno.common.log.LogType

internal class CompanionWebView : WebView {
    constructor(context: Context, webClient: CompanionWebClient) : super(context) {
        setWebViewClient(webClient)
        setInitialSettings()
    }

    override fun loadDataWithBaseURL(baseUrl : String?, data : String, mimeType : String?, encoding : String?, historyUrl : String?) {
        // Every HTML string that callers load is passed through
        // HtmlTemplates.Companion.handleContent first.
        super.loadDataWithBaseURL(baseUrl, HtmlTemplates.Companion.handleContent(data), mimeType, encoding, historyUrl)
    }


    private fun setInitialSettings() {
        settings.javaScriptEnabled = true
        settings.allowFileAccess = false
        webChromeClient = WebChromeClient()
        settings.domStorageEnabled = true
        settings.defaultTextEncodingName = "UTF-8"
        setPadding(0, 0, 0, 0)
        // Scale 1 together with overview mode and a wide viewport lets the page zoom out to fit
        // its width.
        setInitialScale(1)
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        // Exposes processHTML to page scripts under the name HTMLOUT.
        addJavascriptInterface(CompanionJsBridge(this), "HTMLOUT")
    }

    override fun loadUrl(url: String) {
        AdLogger.log(LogType.v, "Companion", "url = $url");
        // Does not navigate to the URL: it loads the HTML built by preProcessStaticResource, with
        // the URL as base so relative links resolve against it, and calls the super method, so
        // handleContent is not applied.
        super.loadDataWithBaseURL(url, HtmlTemplates.Companion.preProcessStaticResource(url), "text/html; charset=UTF-8;", null, null)
    }

}
