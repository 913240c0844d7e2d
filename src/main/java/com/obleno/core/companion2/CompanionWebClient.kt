/*
 * Tracks a companion WebView's page loads and turns them into started, loaded, failed and click
 * callbacks for a weakly held listener. The WebView never follows a navigation itself; every
 * request is passed on as a click. The initialLoad, redirect, currentUrl and loadFailed flags are
 * shared across the callbacks, so onPageFinished reports success only for a load that did not fail
 * and was not followed by further navigation.
 */
package com.obleno.core.companion2

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.obleno.common.log.AdLogger
import com.obleno.common.log.LogType
import java.lang.ref.WeakReference

internal class CompanionWebClient : WebViewClient() {
    private var initialLoad = true
    internal var redirect = false
    private var currentUrl: String? = null

    private var loadFailed = false

    internal var listener: WeakReference<ContentListener>? = null

    /**
     * Returning true cancels the navigation. Trace: onPageStarted clears initialLoad, a navigation
     * then sets redirect, and the next onPageFinished only clears redirect and does not report the
     * load.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        if (!initialLoad) {
            redirect = true
        }
        // further navigation before the page finishes counts as a redirect
        initialLoad = false
        listener?.get()?.onClick(request.url)
        return true
    }

    /**
     * Same flag handling as above; a null URL still updates the flags but sends no click.
     */
    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        if (!initialLoad) {
            redirect = true
        }
        // further navigation before the page finishes counts as a redirect
        initialLoad = false
        url?.let {
            listener?.get()?.onClick(Uri.parse(it))
        }
        return true
    }

    /**
     * Only a finish that was not marked as a redirect resets the flags for the next load.
     */
    override fun onPageFinished(view: WebView, url: String?) {
        AdLogger.log(LogType.e, TAG, "onPageFinished $this $url")
        if (!redirect) {
            initialLoad = true
            if (!loadFailed) {
                listener?.get()?.onContentLoaded()
            }
            currentUrl = null
            loadFailed = false
        } else {
            redirect = false
        }
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        loadFailed = false
        currentUrl = url
        initialLoad = false
        listener?.get()?.onContentStartedLoading()
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)

        // Continues for main-frame errors and for any request whose URL matches the page that
        // started; other subresource errors are ignored.
        if (request?.isForMainFrame != true && request?.url?.toString() != currentUrl) return
        // mark the load as failed so onPageFinished does not report success
        loadFailed = true

        listener?.get()?.onContentFailedToLoad(error?.errorCode,error?.description?.toString())
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, response: WebResourceResponse?) {
        super.onReceivedHttpError(view, request, response)
        // HTTP errors count only for the exact URL passed to onPageStarted.
        if (request?.url?.toString() == currentUrl) {
            loadFailed = true
            listener?.get()?.onContentFailedToLoad(response?.statusCode, response?.reasonPhrase)
        }
    }

    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
        val crashed = detail.didCrash()

        AdLogger.log(LogType.e, TAG, if(crashed) "WebView rendering process crashed!" else "System killed the WebView rendering process to reclaim memory. Recreating..., ")

        listener?.get()?.onRenderProcessGone(crashed)

        // Returning true tells the system the app handled the loss, so the app process is not
        // killed; dealing with the dead view is left to the listener.
        return true
    }

    companion object {
        const val TAG: String = "AdCompanionWebClient"
    }
}
