package com.ad.core.companion

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.VisibleForTesting
import com.ad.core.AdSDK
import com.ad.core.companion.internal.AdCompanionModelInterface
import com.obleno.common.log.AdLogger
import com.obleno.common.log.LogType
import com.obleno.core.companion.AdCompanionEventHandler
import com.obleno.core.companion2.CompanionAdModel
import com.obleno.core.companion2.CompanionWebClient
import com.obleno.core.companion2.CompanionWebView
import com.obleno.core.companion2.ContentListener
import com.obleno.core.util.DimensionUtils
import java.lang.ref.WeakReference

class AdCompanionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : FrameLayout(
        context, attrs, defStyleAttr
), AdCompanionModelInterface.Listener {
    /**
     * The callback object for events triggered by an [AdCompanionView] object.
     */
    interface Listener {
        /**
         * An event callback to notify the receiver that an [AdCompanionView] object will load a companion.
         *
         * @param adCompanionView The [AdCompanionView] object that will load an ad.
         */
        fun willLoadAd(adCompanionView: AdCompanionView)

        /**
         * An event callback to notify the receiver that an [AdCompanionView] object has successfully displayed a companion.
         *
         * @param adCompanionView The [AdCompanionView] object that has finished loading an ad.
         */
        fun didDisplayAd(adCompanionView: AdCompanionView)

        /**
         * An event callback to notify the receiver that an error occurred while an [AdCompanionView] object loads a companion.
         *
         * @param adCompanionView The [AdCompanionView] object the failed to load a companion.
         * @param error The error that occurred.
         */
        fun didFailToDisplayAd(adCompanionView: AdCompanionView, error: Error)

        /**
         * An event callback to notify the receiver that a provided companion has ended displaying.
         *
         * @param adCompanionView The [AdCompanionView] object that ended displaying a companion.
         */
        fun didEndDisplay(adCompanionView: AdCompanionView)

        /**
         * An event callback to notify the receiver that the [WebView] inside an [AdCompanionView] object
         * has terminated.
         *
         * @param adCompanionView The [AdCompanionView] object that has reported a render error.
         * @param didCrash Handled render failures as crash
         */
        fun onRenderProcessGone(adCompanionView: AdCompanionView, didCrash: Boolean)

        /**
         * An event callback to notify the receiver that the view has sent the click through Uri.
         *
         * @param adCompanionView [AdCompanionView] object which is sending click through.
         * @param uri Uri of click through.
         * @return False if general UI will handle opening browser or app and true if not.
         */
        fun shouldOverrideClickThrough(adCompanionView: AdCompanionView, uri: Uri): Boolean = false

        /**
         * An event callback to notify the receiver the user will exit the app by opening the click through.
         *
         * @param adCompanionView [AdCompanionView] object which is sending click through.
         */
        fun willLeaveApplication(adCompanionView: AdCompanionView)
    }

    companion object {
        private var companionCount = 0
    }

    /**
     * The callback object for events triggered by an [AdCompanionView] object.
     */
    var listener: Listener? = null

    /**
     * A Boolean value as to whether the an ad started displaying (`true`) or not (`false`).
     */
    internal var displayStarted = false

    /**
     * A Boolean value as to whether the assigned companion loaded static resource (`true`) or not (`false`).
     */
    private var staticResourceLoaded = false
    @VisibleForTesting
    internal var clickThroughUrlString: String? = null
    @VisibleForTesting
    internal var contentWidth: Int? = null
    @VisibleForTesting
    internal var contentHeight: Int? = null
    @VisibleForTesting
    internal var isRegistered = false
    @VisibleForTesting
    internal var ipcInitializationDone = false

    /**
     * A unique number expressed as an [Integer] to refer to a specific [AdCompanionView] object.
     */
    val companionId: Int
    private val defaultLayoutParams: FrameLayout.LayoutParams
    @VisibleForTesting
    internal val companionModel: CompanionAdModel
    @VisibleForTesting
    internal val webClientListener: ContentListener
    @VisibleForTesting
    internal var optimizeCompanionDisplay = false
    @VisibleForTesting
    internal var frontWebView: CompanionWebView? = null
    @VisibleForTesting
    internal var backWebView: CompanionWebView? = null
    private var currentWebView: CompanionWebView? = null

    init {
        // Ids start at 1 and increase for each instance created in the process. They are never
        // reused.
        companionId = ++AdCompanionView.companionCount
        defaultLayoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        companionModel = CompanionAdModel(companionId)
        webClientListener = AdCompanionEventHandler(this)
        optimizeCompanionDisplay = true
        companionModel.setListener(this)
        frontWebView = createWebView(context)
        backWebView = createWebView(context)
        frontWebView?.layoutParams = defaultLayoutParams
        backWebView?.layoutParams = defaultLayoutParams
        // In optimized mode the web views are hidden with GONE and attached only when content
        // arrives. Otherwise they stay attached and are hidden with alpha.
        if (AdSDK.optimizeCompanionDisplay) {
            optimizeCompanionDisplay = true
            backWebView?.visibility = View.GONE
            frontWebView?.visibility = View.GONE
        } else {
            optimizeCompanionDisplay = false
            frontWebView?.alpha = 0f
            backWebView?.alpha = 0f
        }

        frontWebView?.setBackgroundColor(Color.TRANSPARENT)
        backWebView?.setBackgroundColor(Color.TRANSPARENT)
        // Starting on the back view makes the first load go into the front view, because the load
        // methods always write to the view that is not current.
        currentWebView = backWebView
        if (!optimizeCompanionDisplay) {
            frontWebView?.let { addView(it) }
            backWebView?.let { addView(it) }
        }

        // White is applied only when the layout XML sets no background attribute. The name match
        // is case-sensitive.
        var foundBackgroundAttribute = false
        if (attrs != null) {
            for (i in 0 until attrs.attributeCount) {
                if (attrs.getAttributeName(i).equals("background", false)) {
                    foundBackgroundAttribute = true
                    break
                }
            }
        }
        if (!foundBackgroundAttribute) {
            setBackgroundColor(Color.WHITE)
        }
    }

    // Whether the view is shown and at least partly inside the screen bounds.
    internal fun isVisible(): Boolean {
        // The view must be shown, not fully transparent and have a size, and its on-screen
        // rectangle must overlap the display bounds.
        if (isShown && alpha != 0f && width != 0 && height != 0) {
            val rect = Rect()
            val globalVisibleRect = getGlobalVisibleRect(rect)
            val displayMetrics = Resources.getSystem().displayMetrics
            val screenRect = Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
            return globalVisibleRect && Rect.intersects(rect, screenRect)
        }
        return false
    }

    // Swaps the front and back web views so the one loaded last becomes the shown one.
    internal fun showNext() {
        // The view that was just loaded into becomes visible, and the previously shown one is
        // hidden.
        if (currentWebView == frontWebView) {
            if (optimizeCompanionDisplay) {
                backWebView?.visibility = View.VISIBLE
                frontWebView?.visibility = View.GONE
            } else {
                frontWebView?.alpha = 0f
                backWebView?.alpha = 1f
            }
            currentWebView = backWebView
        } else {
            if (optimizeCompanionDisplay) {
                frontWebView?.visibility = View.VISIBLE
                backWebView?.visibility = View.GONE
            } else {
                frontWebView?.alpha = 1f
                backWebView?.alpha = 0f
            }
            currentWebView = frontWebView
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (optimizeCompanionDisplay == false) {
            // In alpha mode the web views are always attached. While both are transparent, touches
            // are consumed here so they never reach an invisible page.
            if (frontWebView?.alpha == 0f && backWebView?.alpha == 0f) {
                return true
            }
        }
        if (ev != null) {
            val action = ev.action and MotionEvent.ACTION_MASK
            if (action == MotionEvent.ACTION_UP) {
                // Click-through is handled here only for static resources. HTML and iframe content
                // handles its own taps. Returning false still lets the web view receive the event.
                if (staticResourceLoaded) {
                    val urlString = clickThroughUrlString
                    if (urlString != null) {
                        if (urlString.isNotEmpty()) {
                            handleClickThrough(Uri.parse(urlString))
                        }
                    }
                }
            }
        }
        return false
    }

    fun clearContent() {
        // didEndDisplay fires at most once per started display.
        if (displayStarted) {
            listener?.didEndDisplay(this)
            displayStarted = false
        }
        if (optimizeCompanionDisplay) {
            // The web views are detached in optimized mode. onUpdate re-adds them when childCount
            // is 0.
            removeAllViews()
            frontWebView?.visibility = View.GONE
            backWebView?.visibility = View.GONE
        } else {
            frontWebView?.alpha = 0f
            backWebView?.alpha = 0f
        }

        frontWebView?.layoutParams = defaultLayoutParams
        backWebView?.layoutParams = defaultLayoutParams
        contentWidth = null
        contentHeight = null
    }

    /**
     * Stop the companion model data update and clean it up.
     */
    fun lifecycleOnDestroy() {
        isRegistered = false
        companionModel.unregister()
        companionModel.cleanup()
    }

    override fun onUpdate(
        companionId: Int,
        shouldUpdate: Boolean,
        companionResource: String?,
        companionResourceType: CompanionResourceType?,
        companionClickThrough: String?,
        companionWidth: Int?,
        companionHeight: Int?
    ) {
        AdLogger.log(
            LogType.d,
            "AdCompanionView",
            "onUpdate: [${this.companionId}] companionResourceType = ${companionResourceType}"
        )
        if (shouldUpdate) {
            // Trimmed so that a whitespace-only click-through counts as empty and is ignored on
            // tap.
            clickThroughUrlString = companionClickThrough?.trim()
            // A missing resource or type clears whatever is shown.
            if (companionResource != null && companionResourceType != null) {
                contentWidth = companionWidth
                contentHeight = companionHeight
                if (optimizeCompanionDisplay) {
                    if (childCount == 0) {
                        frontWebView?.let { addView(it) }
                        backWebView?.let { addView(it) }
                    }
                }

                // Before the first layout, width and height are 0, so sized content scales to 0x0
                // here. onLayout recomputes the size once the real bounds are known.
                setWebViewLayoutParams(width, height)
                // Reset on every update, so only a STATIC resource enables tap click-through.
                staticResourceLoaded = false
                when (companionResourceType) {
                    CompanionResourceType.HTML -> {
                        loadHtmlData(companionResource)
                    }
                    CompanionResourceType.IFRAME -> {
                        loadIFrame(companionResource)
                    }
                    CompanionResourceType.STATIC -> {
                        staticResourceLoaded = true
                        loadUrl(companionResource)
                    }
                    else -> {}
                }
            } else {
                clearContent()
            }
        }
    }

    /**
     * Connect the remote process again, in case it has been disconnected.
     */
    fun reconnect() {
        // Cleared first, so registration waits until the model reports onInitializationFinished
        // again after initialize.
        ipcInitializationDone = false
        updateRegistration()
        companionModel.cleanup()
        companionModel.initialize()
    }

    /**
     * Returns null if the web view cannot be created. Every later use of the front and back views
     * is null-safe.
     */
    private fun createWebView(context: Context): CompanionWebView? {
        val webClient = CompanionWebClient()
        // Held weakly by the client. The view keeps the strong reference in webClientListener.
        webClient.listener = WeakReference(webClientListener)
        var adWebView: CompanionWebView? = null
        try {
            adWebView = CompanionWebView(context, webClient)
        } catch (e: Exception) {
            AdLogger.log(LogType.e, "AdCompanionWebView", "exception $e")
        }
        return adWebView
    }

    /**
     * Click tracking fires before the listener is asked, so clicks are tracked even when the
     * listener takes over. With no listener, the URI is opened.
     */
    internal fun handleClickThrough(uri: Uri) {
        companionModel.fireCompanionClickTrackingUrls()
        // Open the click through unless the listener handles it
        if (listener?.shouldOverrideClickThrough(
                this,
                uri
            ) != true
        ) {
            listener?.willLeaveApplication(this)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // NEW_TASK lets startActivity work when the view's context is not an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                AdLogger.log(LogType.e, "AdCompanionWebView", "activity not found uri $uri")
            }
        }
    }

    override fun onAfrError(error: Error) {
        listener?.didFailToDisplayAd(this, error)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        companionModel.initialize()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching unregisters and cleans up the model. onAttachedToWindow initializes it again,
        // so the view can be re-attached.
        lifecycleOnDestroy()
    }

    override fun onInitializationFinished(companionId: Int) {
        ipcInitializationDone = true
        updateRegistration()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Uses this view's own size, set before super positions the children.
        setWebViewLayoutParams(right - left, bottom - top)
        super.onLayout(changed, left, top, right, bottom)
    }

    override fun onSetAlpha(alpha: Int): Boolean {
        val result = super.onSetAlpha(alpha)
        // Alpha affects whether data updates are wanted, so registration is re-checked.
        updateRegistration()
        return result
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateRegistration()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        updateRegistration()
    }

    private fun setWebViewLayoutParams(viewWidth: Int, viewHeight: Int) {
        AdLogger.log(
            LogType.d,
            "AdCompanionView",
            "setWebViewLayoutParams: contentWidth = $contentWidth, contentHeight = $contentHeight"
        )
        val layoutParams = frontWebView?.layoutParams
        var webViewLayoutParams: FrameLayout.LayoutParams? = null
        // If both content width and height are available
        if (contentWidth != null && contentHeight != null && contentWidth!! > 0 && contentHeight!! > 0) {
            // Convert content size from dp to px
            val contentWidthPx: Int = DimensionUtils.dpToPx(context, contentWidth!!)
            val contentHeightPx: Int = DimensionUtils.dpToPx(context, contentHeight!!)
            AdLogger.log(
                LogType.d,
                "AdCompanionView",
                "setWebViewLayoutParams: viewWidth = $viewWidth, viewHeight = $viewHeight"
            )
            AdLogger.log(
                LogType.d,
                "AdCompanionView",
                "setWebViewLayoutParams: contentWidthPx = $contentWidthPx, contentHeightPx = $contentHeightPx"
            )
            // If content size can be fit in view size in pixels
            if (contentWidthPx <= viewWidth && contentHeightPx <= viewHeight) {
                // Set WebView size to content size in px
                webViewLayoutParams = FrameLayout.LayoutParams(contentWidthPx, contentHeightPx, Gravity.CENTER)
            } else

            // Does not fit so scale content without distorting the aspect ratio
            {
                // Calculate a scaling factor
                val scalingFactor: Double =
                    Math.min(viewWidth / contentWidth!!.toDouble(), viewHeight / contentHeight!!.toDouble())
                // Apply scaling factor to calculate scaled content size in px
                val scaledContentWidthPx = (0.5 + contentWidth!! * scalingFactor).toInt()
                val scaledContentHeightPx = (0.5 + contentHeight!! * scalingFactor).toInt()
                AdLogger.log(
                    LogType.d, "AdCompanionView",
                    "setWebViewLayoutParams: scaledContentWidthPx = $scaledContentWidthPx, scaledContentHeightPx = $scaledContentHeightPx"
                )
                // Set WebView size to content size in scaled px
                webViewLayoutParams =
                    FrameLayout.LayoutParams(scaledContentWidthPx, scaledContentHeightPx, Gravity.CENTER)
            }
        }

        // If content width and height is not available, use defaultLayoutParams
        if (webViewLayoutParams == null) {
            webViewLayoutParams = defaultLayoutParams
        }

        // Check if webview width or height is changed and need to update
        if (layoutParams == null || webViewLayoutParams.width != layoutParams.width || webViewLayoutParams.height != layoutParams.height) {
            frontWebView?.layoutParams = webViewLayoutParams
            backWebView?.layoutParams = webViewLayoutParams
            // Posted to the main looper, so the re-layout runs after the current layout pass
            // rather than inside it.
            Handler(Looper.getMainLooper()).postDelayed({
                frontWebView?.requestLayout()
                backWebView?.requestLayout()
            }, 0)
        }
    }

    /**
     * Registration needs IPC initialization to be finished. It is held only while the view is
     * shown, not transparent and has a non-zero size, and is dropped as soon as any of these
     * fails.
     */
    private fun updateRegistration() {
        if (ipcInitializationDone) {
            if (isShown && alpha > 0f && width > 0 && height > 0) {
                // Runs on every qualifying call, even when already registered, so new data is
                // pulled whenever visibility or size changes.
                companionModel.checkForNewData()
                if (!isRegistered) {
                    isRegistered = companionModel.register()
                }
            } else if (isRegistered) {
                isRegistered = false
                companionModel.unregister()
            }
        }

    }
    
    /**
     * Loads into the view that is not current, so the shown content stays up until showNext swaps
     * them.
     */
    internal fun loadHtmlData(htmlData: String) {
        var view: CompanionWebView? = null
        if (currentWebView == frontWebView) {
            view = backWebView
        } else {
            view = frontWebView
        }
        view?.loadDataWithBaseURL(null, htmlData, "text/html; charset=UTF-8;", null, null)
    }

    internal fun loadIFrame(iFrameData: String) {
        var view: CompanionWebView? = null
        if (currentWebView == frontWebView) {
            view = backWebView
        } else {
            view = frontWebView
        }
        view?.loadDataWithBaseURL(null, iFrameData, "text/html; charset=UTF-8;", null, null)
    }

    internal fun loadUrl(urlString: String) {
        var view: CompanionWebView? = null
        if (currentWebView == frontWebView) {
            view = backWebView
        } else {
            view = frontWebView
        }
        view?.loadUrl(urlString)
    }
}
