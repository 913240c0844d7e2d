/*
 * Holds the companion ad content for one companion slot, identified by its index, and pushes it to
 * a weakly held UI listener. Content comes from the shared CompanionManager: register() adds the
 * model there, initialize() and checkForNewData() pull the manager's current data, and
 * setContent() pushes data in directly. Each of these reports through onUpdate only if a listener
 * has been set and is still reachable, so the UI should set one first. The click, creative-view
 * and load-failure calls use the stored ad data and manager to fire tracking URLs and log
 * analytics.
 */
package com.obleno.core.companion2

import android.view.MotionEvent
import com.ad.core.AdSDK
import com.ad.core.adFetcher.model.Tracking
import com.ad.core.analytics.defaultAnalyticsParams
import com.ad.core.companion.CompanionResourceType
import com.ad.core.companion.internal.AdCompanionModelInterface
import com.ad.core.macro.UrlEventDispatcher
import com.ad.core.module.AdBaseManagerForModules
import com.ad.core.module.AdDataForModules
import com.obleno.common.SDKError
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsEvent
import java.lang.ref.WeakReference

internal class CompanionAdModel(
    private val companionIndex: Int
) : AdCompanionModelInterface {
    /**
     * Held weakly so the model does not keep the UI alive; once the listener is collected, every
     * notification is skipped.
     */
    internal var listener: WeakReference<AdCompanionModelInterface.Listener>? = null
    internal var companionRes: String? = null
    internal var companionResType: CompanionResourceType? = null
    internal var companionAdDataForModules: AdDataForModules? = null
    internal var adBaseManagerForModules: AdBaseManagerForModules? = null
    /**
     * Adopts the manager's data only when it has a resource, a resource type and a selected
     * companion that differs from the one held now; otherwise the previous content stays. Example:
     * companion A is held and the manager still has A, so nothing is copied and onUpdate is sent
     * with updated=false and A's values.
     */
    override fun initialize() {
        var updateOccurred = false
        val newCompanionAdData = CompanionManager.companionAdData
        if (newCompanionAdData != null && newCompanionAdData.companionResource != null && newCompanionAdData.companionResourceType != null) {
            // new data is available - update that with our new companion data
            // but only if the selected companion vast differs from the one set here
            if (companionAdDataForModules?.selectedCompanionVast != newCompanionAdData.selectedCompanionVast) {
                companionRes = newCompanionAdData.companionResource
                companionResType = newCompanionAdData.companionResourceType
                companionAdDataForModules = newCompanionAdData
                adBaseManagerForModules = CompanionManager.adBaseManager
                updateOccurred = true
            }
        }

        // inform the UI that it should initialize the content
        listener?.get()?.onInitializationFinished(companionIndex)

        // even if no data is available, still return empty data to the UI
        listener?.get()?.onUpdate(companionIndex, updateOccurred, companionRes, companionResType, companionAdDataForModules?.selectedCompanionVast?.companionClickThrough, companionAdDataForModules?.selectedCompanionVast?.width, companionAdDataForModules?.selectedCompanionVast?.height)
    }

    /**
     * Same as unregister(): both only remove this model from the manager.
     */
    override fun cleanup() {
        CompanionManager.unregisterCompanionModel(this)
    }

    /**
     * Always reports success; the manager registration itself gives no result here.
     */
    override fun register() : Boolean {
        CompanionManager.registerCompanionModel(this)
        return true
    }

    override fun unregister() {
        CompanionManager.unregisterCompanionModel(this)
    }

    internal fun errorOnAfrRequest(error: Error) {
        listener?.get()?.onAfrError(error)
    }

    /**
     * Fires each click-tracking URL of the selected companion, then lets the manager report the
     * companion click, then logs one click event; that final log runs even when no data is held.
     */
    override fun fireCompanionClickTrackingUrls() {
        val customData = companionAdDataForModules
        if (customData != null) {
            val selected = customData.selectedCompanionVast
            if (selected != null) {
                val clickTrackings = selected.companionClickTracking
                if (clickTrackings != null) {
                    for (companionClickTracking in clickTrackings) {
                        // A null tracking value becomes an empty string and is skipped, so only
                        // non-empty URLs are logged and fired.
                        val clickTrackingUrl = companionClickTracking.value ?: ""

                        if (clickTrackingUrl.isNotEmpty()) {
                            AdSDK.analytics?.log(AnalyticsEvent("fire-click-tracking", "ADREP",
                                level = AnalyticsCollector.Level.INFO,
                                params = defaultAnalyticsParams(adBaseManagerForModules, customData, null).toMutableMap(),
                                customData = adBaseManagerForModules?.analyticsLifecycle?.customData?.params?.toMap()))
                            UrlEventDispatcher.fireWithMacroExpansion(clickTrackingUrl, adBaseManagerForModules, null, null)
                        }
                    }
                }
            }
        }

        // Runs only when both a manager and ad data are held.
        adBaseManagerForModules?.let { manager ->
            companionAdDataForModules?.let { data ->
                manager.impressionsAndTrackingsReporting.reportCompanionClickUrls(manager, data)
            }
        }

        AdSDK.analytics?.log(AnalyticsEvent("ad-companion-view-click", "ADREP",
            level = AnalyticsCollector.Level.INFO,
            params = defaultAnalyticsParams(adBaseManagerForModules, companionAdDataForModules, null).toMutableMap(),
            customData = adBaseManagerForModules?.analyticsLifecycle?.customData?.params?.toMap()))
    }

    override fun fireCreatedViewTrackingUrls() {
        // The flag lives on CompanionManager, so it is shared by all companion models, and only
        // the first call while it is false can report a creative view. It is set before the null
        // checks, so that first call uses it up even when no manager or data is held.
        if (!CompanionManager.createdViewTrackingFired) {
            CompanionManager.createdViewTrackingFired = true
            val ctx = adBaseManagerForModules
            if (ctx != null) {
                val ad = this.companionAdDataForModules
                if (ad != null) {
                    // A missing duration is reported as 0.0.
                    ctx.impressionsAndTrackingsReporting.reportTrackings(ctx, ad, companionAdDataForModules?.duration ?: 0.0, Tracking.EventType.CREATIVE_VIEW, Tracking.MetricType.COMPANION_AD_METRIC, true)
                }
            }
        }
    }

    override fun notifyMotionEventUp(event: MotionEvent) {
        // nothing to do here
    }

    /**
     * Replaces all content without any comparison, null included, and always tells the listener
     * updated=true.
     */
    internal fun setContent(data: AdDataForModules?, ctx: AdBaseManagerForModules?) {
        companionAdDataForModules = data
        companionRes = data?.companionResource
        companionResType = data?.companionResourceType
        adBaseManagerForModules = ctx
        listener?.get()?.onUpdate(companionIndex, true, companionRes, companionResType, companionAdDataForModules?.selectedCompanionVast?.companionClickThrough, companionAdDataForModules?.selectedCompanionVast?.width, companionAdDataForModules?.selectedCompanionVast?.height)
    }

    override fun setListener(listener: AdCompanionModelInterface.Listener?) {
        this.listener = if (listener != null) WeakReference(listener) else null
    }

    /**
     * Unlike initialize(), copies the manager's data whenever the held selected companion is null
     * or differs, even if the manager has no data, so the held content can be cleared. Example:
     * nothing held and the manager empty gives updated=true with all values null.
     */
    override fun checkForNewData() {
        var updated = true

        // disregard new data if the selected companion vast is the same
        if (companionAdDataForModules?.selectedCompanionVast != null && companionAdDataForModules?.selectedCompanionVast == CompanionManager.companionAdData?.selectedCompanionVast) {
            updated = false
        } else {
            companionAdDataForModules = CompanionManager.companionAdData
            companionRes = CompanionManager.companionAdData?.companionResource
            companionResType = CompanionManager.companionAdData?.companionResourceType
            adBaseManagerForModules = CompanionManager.adBaseManager
        }
        // even if no data is available, still return empty data to the UI
        listener?.get()?.onUpdate(companionIndex, updated, companionRes, companionResType, companionAdDataForModules?.selectedCompanionVast?.companionClickThrough, companionAdDataForModules?.selectedCompanionVast?.width, companionAdDataForModules?.selectedCompanionVast?.height)
    }

    /**
     * Logs the failure with the SDK's companion error code plus the optional platform code and a
     * message cut to its first 200 characters.
     */
    override fun onContentFailedToLoad(errorCode: Int?, errorMessage: String?) {
        AdSDK.analytics?.log(AnalyticsEvent("ad-companion-view-load-ad-error", "ADREN",
            params = defaultAnalyticsParams(adBaseManagerForModules, companionAdDataForModules, null).toMutableMap().apply {
                put("error", SDKError.SDKErrorCode.COMPANION_VIEW_FAILED_TO_LOAD_CONTENT.rawValue.toString())
                errorCode?.let {
                    put("errorCode", it)
                }
                errorMessage?.let {
                    put("errorMessage", it.take(200))
                }
            },
            level = AnalyticsCollector.Level.ERROR,
            customData = adBaseManagerForModules?.analyticsLifecycle?.customData?.params?.toMap()
        ))
    }
}
