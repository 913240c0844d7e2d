/*
 * Bridges content-loading callbacks to an AdCompanionView, its listener and its companion model.
 * Failures reach both the model and the listener. A finished load counts as a display only while
 * the view is visible. A lost render process tears down both web views before the listener hears
 * of it.
 */
package com.obleno.core.companion

import android.net.Uri
import com.ad.core.companion.AdCompanionView
import com.obleno.core.companion2.ContentListener

internal class AdCompanionEventHandler(private val companionView: AdCompanionView): ContentListener {
    override fun onContentStartedLoading() {
        companionView.listener?.willLoadAd(companionView)
    }

    override fun onRenderProcessGone(didCrash: Boolean) {
        // Drop both web views, their render process is gone.

        // Front WebView
        companionView.removeView(companionView.frontWebView)
        // Nulling the field as well as removing the view keeps the dead web view from being
        // reused.
        companionView.frontWebView = null

        // Back WebView
        companionView.removeView(companionView.backWebView)
        companionView.backWebView = null

        // Notify this to our listener
        companionView.listener?.onRenderProcessGone(companionView, didCrash)
    }

    override fun onContentFailedToLoad(errorCode: Int?, message: String?) {
        companionView.companionModel.onContentFailedToLoad(errorCode, message)
        companionView.listener?.didFailToDisplayAd(companionView, Error(message))
    }

    override fun onContentLoaded() {
        // When the view is hidden, nothing is reported, tracked or shown.
        if (companionView.isVisible()){
            companionView.listener?.didDisplayAd(companionView)
            companionView.displayStarted = true
            companionView.companionModel.fireCreatedViewTrackingUrls()
            companionView.showNext()
        }
    }

    override fun onClick(url: Uri) {
        companionView.handleClickThrough(url)
    }
}
