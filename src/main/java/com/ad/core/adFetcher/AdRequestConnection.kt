/*
 * Fetches and assembles a VAST ad tree for one AdRequest and reports progress through analytics
 * events. requestAds logs a request event and continues through an IdentifierCallback. fetchAds
 * checks the request host, creates a root VastNode and gives fetchVastAd an AdvanceCallbackPhaser
 * that wraps a FinalAdTreeLauncher. fetchVastAd validates each node's URL, expands its macros and
 * registers one phaser party before each network fetch. processFinalAdTree turns the finished tree
 * into ad data and error URLs and fires wrapper error URLs. responseTime, timeout and
 * adFetcherManager are shared by these steps and by the handlers they create.
 */
package com.ad.core.adFetcher

import com.ad.core.AdSDK
import com.ad.core.AdvertisementSettings
import com.ad.core.adBaseManager.internal.AdDataImpl
import com.ad.core.adFetcher.model.Ad
import com.ad.core.adManager.AdManager
import com.ad.core.analytics.defaultAnalyticsParams
import com.ad.core.macro.MacroContext
import com.ad.core.macro.internal.replaceMacros
import com.ad.core.module.AdDataForModules
import com.obleno.common.SDKError
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.common.macro.VASTErrorCode
import com.obleno.core.clientinfo.ClientUaProvider
import com.obleno.core.manager.DefaultAdManager
import com.obleno.core.network.AdRequestClient
import com.obleno.core.network.UrlDataFetcher
import com.obleno.core.result.AdResult
import com.obleno.core.result.AdvanceCallbackPhaser
import com.obleno.core.result.BlockedCategoryMerger
import com.obleno.core.result.FinalAdTreeLauncher
import com.obleno.core.result.IdentifierCallback
import com.obleno.core.result.ResponseHandler
import com.obleno.core.result.VastNode

import java.net.URL
import java.util.LinkedHashMap
import java.util.UUID
import java.util.concurrent.Phaser

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * AdRequestConnection fetches the VAST ad tree of an [AdRequest].
 */
internal class AdRequestConnection(val adRequest: AdRequest) {

    /// current ad-response time
    var responseTime: Long? = null

    /// time out for the requests
    var timeout: Double = 3.0
        set(value) {
            // Clamps to a three-second minimum: setting 1.5 stores 3.0, while 5.0 is kept as is.
            field = maxOf(value, 3.0)
        }

    /// maximum number of ads
    val maxAds = adRequest.maxAds

    /**
     * Declared as AdRequestClient, but fetchVastAd, processFinalAdTree and cancelAll cast it to
     * UrlDataFetcher, so any value assigned here must be a UrlDataFetcher or they throw
     * ClassCastException.
     */
    internal var adFetcherManager: AdRequestClient = UrlDataFetcher()

    internal val blockedCategoryMerger = BlockedCategoryMerger()

    /// list of allowed hosts
    private val allowedHosts = listOf("ads-platform.example", "radio-service.example", "media-backend.example", "localhost")

    /// logs the analytics event for an error
    fun handleError(e: SDKError, context: MacroContext) {
        // Chooses the event by error code. NO_ADS and NO_ADS_OR_ERRORS_IN_VAST log an ERROR named
        // no-ad-manager. REQUEST_CANCELED logs an INFO event with no error fields. Every other
        // code logs request-ads-error, which also carries the mapped VAST code.
        when (e.sdkErrorCode) {
            SDKError.SDKErrorCode.NO_ADS_OR_ERRORS_IN_VAST, SDKError.SDKErrorCode.NO_ADS -> {
                var params = mutableMapOf<String, Any>()
                params.putAll(defaultAnalyticsParams(null, null, context))
                params["adsLifecycleId"] = adRequest.analyticsLifecycle.id
                params["error"] = e.sdkErrorCode.rawValue.toString()
                // The response time is left out while responseTime is still null, for example when
                // no response has been recorded yet.
                responseTime?.let {
                    params["responseTime"] = it
                }
                val event = AnalyticsEvent(level = AnalyticsCollector.Level.ERROR,
                        name = "no-ad-manager",
                        protocolName = "ADRET",
                        params = params,
                        customData = adRequest.analyticsLifecycle.customData?.params?.toMap())
                AdSDK.analytics?.log(event)
            }
            SDKError.SDKErrorCode.REQUEST_CANCELED -> {
                var params = mutableMapOf<String, Any>()
                params.putAll(defaultAnalyticsParams(null, null, context))
                params["adsLifecycleId"] = adRequest.analyticsLifecycle.id
                val event = AnalyticsEvent(level = AnalyticsCollector.Level.INFO,
                        name = "cancel-request-ads",
                        protocolName = "ADRET",
                        params = params,
                        customData = adRequest.analyticsLifecycle.customData?.params?.toMap())
                AdSDK.analytics?.log(event)
            }
            else -> {
                var params = mutableMapOf<String, Any>()
                params.putAll(defaultAnalyticsParams(null, null, context))
                params["adsLifecycleId"] = adRequest.analyticsLifecycle.id
                params["error"] = e.sdkErrorCode.rawValue.toString()
                responseTime?.let {
                    params["responseTime"] = it
                }
                // The SDK error is mapped to its VAST error code and sent as an integer string,
                // next to the raw SDK code in error.
                params["vastError"] = e.sdkErrorCode.vastErrorCode().toInt().toString()
                val event = AnalyticsEvent(level = AnalyticsCollector.Level.ERROR,
                        name = "request-ads-error",
                        protocolName = "ADRET",
                        params = params,
                        customData = adRequest.analyticsLifecycle.customData?.params?.toMap())
                AdSDK.analytics?.log(event)
            }
        }
    }

    /// logs the analytics event for a created ad manager
    internal fun logAdManagerCreated(adManager: DefaultAdManager) {
        var params = mutableMapOf<String, Any>()
        // Unlike the other events, this one takes its defaults from the ad manager rather than a
        // macro context and carries no adsLifecycleId.
        params.putAll(defaultAnalyticsParams(adManager, null, null))
        responseTime?.let {
            params["responseTime"] = it
        }
        val event = AnalyticsEvent(level = AnalyticsCollector.Level.INFO,
                name = "ad-manager-created",
                protocolName = "ADRET",
                params = params,
                customData = adRequest.analyticsLifecycle.customData?.params?.toMap())
        AdSDK.analytics?.log(event)
    }

    /**
     * Asynchronously load an Ad List.
     *
     */
    fun requestAds(responseHandler: (AdManager?, Error?) -> Unit) {
        // A new transaction id is made for each call. The request-ads event and the
        // IdentifierCallback that carries on the request share it.
        val context = MacroContext(transactionId = UUID.randomUUID().toString())
        var params = mutableMapOf<String, Any>()
        params.putAll(defaultAnalyticsParams(null, null, context))
        params["adsLifecycleId"] = adRequest.analyticsLifecycle.id
        val event = AnalyticsEvent(level = AnalyticsCollector.Level.INFO,
                name = "request-ads",
                protocolName = "ADRET",
                params = params,
                customData = adRequest.analyticsLifecycle.customData?.params?.toMap())
        AdSDK.analytics?.log(event)
        // requesting a vast ad
        AdvertisementSettings.getAdvertisingSettings(IdentifierCallback(this, context, responseHandler))
    }

    /// will fetch vast ad
    fun fetchVastAd(node: VastNode,
                    timeout: Double, phaser: Phaser, context: MacroContext) {
        var uri: String? = null

        // A wrapper slot supplies the next URL from its vastAdTagUri. A node without an AdResult
        // slot, such as a fresh root, skips this block and uses the request URI.
        val slot = node.slot
        if (slot is AdResult) {
            val wrapper = slot.ad?.wrapper
            if (wrapper != null) {
                uri = wrapper.vastAdTagUri
                val parentSlot = node.parent?.slot
                // Only an explicit false on the parent wrapper blocks nesting. A null
                // followAdditionalWrappers compares unequal to false and is allowed.
                if (parentSlot is AdResult && parentSlot.ad?.wrapper?.followAdditionalWrappers == false) {
                    val e = SDKError.buildSdkError(SDKError.SDKErrorCode.WRAPPER_NOT_ALLOWED)
                    node.error = e
                    handleError(e, context)
                    return // wrapper not allowed
                }
                // Counts the ancestors above the parent, which is the node's depth minus one. For
                // node→A→root, parent starts at A, root is counted once, and count is 1. The limit
                // error is raised only when count equals 5.
                var parent = node.parent
                var count = 0
                while (parent?.parent != null) {
                    count++
                    parent = parent.parent
                }
                if (count == 5) {
                    val e = SDKError.buildSdkError(SDKError.SDKErrorCode.WRAPPER_LIMIT)
                    node.error = e
                    handleError(e, context)
                    return // wrapper limit exceeded
                }
            }
            // A slot that already holds an inline ad needs no fetch. This return comes after the
            // wrapper checks, so those checks still run first.
            if (slot.ad?.inLine != null) {
                return // already filled
            }
        }

        // A malformed wrapper URL is reported as BAD_VAST_WRAPPER_URL. When no wrapper URL exists,
        // including a wrapper with a null vastAdTagUri, the request URI is used and a failure is
        // BAD_URL. A null request URI becomes the string "null", which fails the check.
        var errCode = SDKError.SDKErrorCode.BAD_VAST_WRAPPER_URL
        if (uri == null) {
            errCode = SDKError.SDKErrorCode.BAD_URL
            uri = adRequest.uri.toString()
        }

        try {
            // The URL is built only to test it. A MalformedURLException, for example from a
            // missing protocol, stops this node with its error recorded.
            URL(uri)
        } catch (error: Exception) {
            val e = SDKError.buildSdkError(errCode)
            node.error = e
            handleError(e, context)
            return
        }

        val player = AdSDK.integratorContext?.contentPlayer
        val currentPlaybackTime = player?.currentTime

        // The player's current time is used for both playbackPosition and breakstart. This player
        // context is then combined with the caller's context before macros are expanded.
        val clientUAMacroContext = MacroContext(
                sessionDepth = 1,
                playbackPosition = currentPlaybackTime,
                breakstart = currentPlaybackTime,
                adType = AdSDK.integratorContext?.adType,
                clientUA = ClientUaProvider.getClientUA(AdSDK.integratorContext?.contentPlayer),
                playerCapabilities = AdSDK.integratorContext?.contentPlayer?.playerCapabilities
        )
        clientUAMacroContext.updateContext(context)

        // Macros are expanded after the URL check, so the check runs on the raw template.
        uri = uri.replaceMacros(clientUAMacroContext)
        // The party is registered before the fetch starts, so the phaser cannot advance before the
        // ResponseHandler for this node has run.
        phaser.register()
        val startTime = System.currentTimeMillis()
        (adFetcherManager as UrlDataFetcher).fetch(uri
                , timeout, ResponseHandler(this, startTime, node, clientUAMacroContext, phaser, context, timeout))
    }

    /// will fetch vast ads
    fun fetchAds(context: MacroContext, completion: (List<AdDataForModules>?, Map<Int, List<String>>?, Error?, String?) -> Unit) {
        // The host check runs only when the request URI and its host are both non-null. Otherwise
        // the fetch goes on unchecked here.
        adRequest.uri?.also { url ->
            url.host?.also {
                var isAllowed = false
                for (host in allowedHosts) {
                    // A host matches when it equals an entry or ends with "." plus the entry,
                    // ignoring case. So "a.localhost" matches, while "xlocalhost" does not.
                    if (it.equals(host, ignoreCase = true) || it.endsWith(".$host", ignoreCase = true)) {
                        isAllowed = true
                        break
                    }
                }
                if (!isAllowed) {
                    println("request uri = $it")
                    val err = SDKError.buildSdkError(SDKError.SDKErrorCode.UNSUPPORTED_HOST)
                    handleError(err, context)
                    completion(null, null, err, null)
                    return
                }
            }
        }
        val node = VastNode()
        val res = FinalAdTreeLauncher(this, node, completion)
        val phaser = AdvanceCallbackPhaser(res)
        fetchVastAd(node, timeout, phaser, context)
        // If fetchVastAd returned before registering any party, for example on a bad URL, the
        // phaser would never advance. So the launcher is invoked directly.
        if (phaser.registeredParties == 0 && phaser.phase == 0)
            res.invoke()
    }

    /// collects the inline ads and error urls of the fetched tree and fires the wrapper error urls
    internal fun processFinalAdTree(root: VastNode, completion: (List<AdDataForModules>?, Map<Int, List<String>>?, Error?, String?) -> Unit) {
        val ads = ArrayList<AdDataImpl>()
        val errorUrls = LinkedHashMap<Int, MutableList<String>>()
        // Error URLs are stored under the index the next inline ad will get. In flatten order, a
        // wrapper with errors followed by its inline leaf files the URLs under 0, and the leaf
        // then becomes ad 0.
        var adIndex = -1
        for (node in root.flatten()) {
            val slot = node.slot
            val errors = slot?.errors
            if (errors != null && !errors.isEmpty()) {
                // error urls belong to the next ad
                val index = adIndex + 1
                if (errorUrls[index] == null) {
                    errorUrls[index] = ArrayList()
                }
                // Every collected error URL is expanded with NO_VAST_RESPONSE_AFTER_WRAPPER as its
                // error code.
                val errorContext = MacroContext(errorCode = VASTErrorCode.NO_VAST_RESPONSE_AFTER_WRAPPER)
                for (url in errors) {
                    errorUrls[index]?.add(url.replaceMacros(errorContext))
                }
            }
            var adData: AdDataImpl? = null
            // Only childless nodes with an inline ad become ads. Their wrapperAds list runs from
            // the nearest ancestor to the root and skips ancestors without an ad.
            if (node.children == null && slot is AdResult) {
                val ad = slot.ad
                if (ad != null && ad.inLine != null) {
                    val ancestors = ArrayList<VastNode>()
                    var parent = node.parent
                    while (parent != null) {
                        ancestors.add(parent)
                        parent = parent.parent
                    }
                    val wrapperAds = ArrayList<Ad>()
                    for (ancestor in ancestors) {
                        val ancestorSlot = ancestor.slot
                        val ancestorAd = if (ancestorSlot is AdResult) ancestorSlot.ad else null
                        if (ancestorAd != null) {
                            wrapperAds.add(ancestorAd)
                        }
                    }
                    adIndex++
                    adData = AdDataImpl(ad.id, ad, wrapperAds)
                }
            }
            if (adData != null) {
                ads.add(adData)
            }
        }

        // For each failed leaf, the wrapper error URLs of the leaf and of all its ancestors are
        // fired, using the leaf's VAST code, or a null code when the error is not an SDKError. An
        // ancestor shared by several failed leaves fires once per leaf.
        val leaves = root.leaves
        for (leaf in leaves) {
            val error = leaf.error ?: continue
            val errorCode = (error as? SDKError)?.sdkErrorCode?.vastErrorCode()
            val errorContext = MacroContext(errorCode = errorCode)
            val chain = mutableListOf(leaf)
            val ancestors = ArrayList<VastNode>()
            var parent = leaf.parent
            while (parent != null) {
                ancestors.add(parent)
                parent = parent.parent
            }
            chain.addAll(ancestors)
            for (chainNode in chain) {
                val slot = chainNode.slot
                if (slot is AdResult) {
                    slot.ad?.wrapper?.errors?.let { wrapperErrors ->
                        for (url in wrapperErrors) {
                            (adFetcherManager as UrlDataFetcher).eventFetch(url, errorContext, null)
                        }
                    }
                }
            }
        }

        // Completion is delivered on the main dispatcher. An error is passed only when no ads were
        // found: the root's error first, otherwise the first failed leaf's error.
        CoroutineScope(Dispatchers.Main).launch {
            val error = if (ads.isEmpty()) root.error ?: leaves.firstOrNull { it.error != null }?.error else null
            completion(ads, errorUrls, error, null)
        }
    }

    /// stores the xpaid header of a response that contains inline ads
    internal fun updateXPaidValue(nodes: List<VastNode>?, response: Pair<Any?, Map<String, List<String>>?>?) {
        try {
            // getValue throws NoSuchElementException when the header is missing or the header map
            // is null. The catch below absorbs it.
            val xpaid = response?.second?.getValue(XPAID_HEADER_KEY)
            if (xpaid != null && xpaid.size > 0) {
                // Only responses that produced at least one inline node update the global value,
                // and only the first header value is stored.
                val inLineNodes = nodes?.filter { it.slot?.ad?.inLine != null }
                if (inLineNodes != null && inLineNodes.size > 0) {
                    AdSDK.xpaid = xpaid[0]
                    println("Setting new xpaid header: ${AdSDK.xpaid}")
                }
            }
        } catch (e: Exception) {
            // a missing header is ignored
        }
    }

    /**
     * Cancel all requests.
     */
    fun cancelAll() {
        (adFetcherManager as UrlDataFetcher).cancelAll()
    }

    /**
     * Forwards fetchAds's four results to responseHandler unchanged.
     */
    internal fun requestAdsList(macroContext: MacroContext
                                , responseHandler: (List<AdDataForModules>?, Map<Int, List<String>>?, Error?, String?) -> Unit) {
        fetchAds(macroContext) { ads, errorUrls, error, value ->
            responseHandler(ads, errorUrls, error, value)
        }
    }

    companion object {
        /**
         * The response header name that updateXPaidValue reads.
         */
        const val XPAID_HEADER_KEY = "aw_0_awz.xpaid"
    }
}
