/*
 * Requests ads for one ad break and inserts the result through the stream manager's ad break
 * manager, acting as a callable that takes stream metadata and a flag. Each call first publishes a
 * new macro context and the request's analytics lifecycle on the manager, then starts the request.
 * On success, the first returned ad is inserted; an AdDataImpl ad also gets the analytics id and
 * is padded so that an inline, a first creative and its companion list exist. On a parsing error
 * with raw XML, a placeholder ad that carries only verifications is inserted instead. Any other
 * failure, or a placeholder that cannot be built, inserts the preset adData.
 */
package com.obleno.core.metadata

import com.ad.core.adBaseManager.internal.AdDataImpl
import com.ad.core.adFetcher.AdRequest
import com.ad.core.adFetcher.AdRequestConnection
import com.ad.core.adFetcher.model.Ad
import com.ad.core.adFetcher.model.CompanionAds
import com.ad.core.adFetcher.model.Creative
import com.ad.core.adFetcher.model.InLine
import com.ad.core.adFetcher.model.Linear
import com.ad.core.macro.MacroContext
import com.ad.core.streaming.AdStreamManager
import com.ad.core.utils.common.extension.getExtensionStringForAdVerifications
import com.obleno.common.SDKError
import com.obleno.core.parser.VastParser
import com.obleno.core.vast.VastExtensionParser
import java.util.UUID

internal class AdRequestLauncher(
    private val streamManager: AdStreamManager,
    private val url: String,
    private val adData: AdDataImpl,
    private val analyticsId: String?,
    private val breakTime: Double,
    private val insertTime: Long
): (String?, Boolean) ->  Unit {

    override fun invoke(
        streamMetadata: String?,
        jitteringBackup: Boolean,
    ) {
        // A fresh random bpid on each call gives every request its own macro context, and the flag
        // is stored as isFetchedFromID3.
        val macroContext = MacroContext(contentMetadata = streamMetadata, bpid = UUID.randomUUID().toString(), isFetchedFromID3 = jitteringBackup)
        streamManager.adBreakManager?.macroContext = macroContext
        val adRequest = AdRequest.Builder()
            .withUrlString(
                url
            )
            .withAnalyticsCustomData(
                streamManager.adBreakManager?.analyticsCustomData
            )
            .build()
        // This is set before the request is started, so it is already in place when the callback
        // below inserts an ad.
        streamManager.adBreakManager?.analyticsLifecycle = adRequest.analyticsLifecycle
        val adRequestTask = AdRequestConnection(adRequest)
        // Each path in this callback inserts at most one ad at breakTime and insertTime: a
        // placeholder, the preset adData, or the first fetched ad.
        adRequestTask.requestAdsList(macroContext) { ads, _, error, rawXML ->
            if (ads.isNullOrEmpty() || error != null) {

                // Only a parsing error that still returned raw XML tries the placeholder path; any
                // other failure goes straight to the preset adData.
                if (error is SDKError && error.sdkErrorCode == SDKError.SDKErrorCode.PARSING_ERROR && rawXML != null) {

                    // Build an ad that only carries the ad verifications found in the raw VAST
                    val vast = rawXML.getExtensionStringForAdVerifications()
                    if (vast != null) {
                        try {
                            val parser = VastParser(vast)
                            // The extracted text is parsed as an Extension node. If no extension
                            // is found, adVerification is null and the placeholder is still built
                            // and inserted.
                            val vastAdExtension =
                                parser.parse(
                                    VastExtensionParser::class.java,
                                    "Extension"
                                ).vastExtension
                            val adVerification = vastAdExtension?.adVerifications
                            // The placeholder uses analyticsId and the parsed verifications, and
                            // holds one creative with an empty Linear and empty companion ads.
                            val ad2 = Ad(
                                analyticsId, null, null, null,
                                InLine(
                                    null, null, null, null, null, null, null, null, null, adVerification,
                                    null, mutableListOf(), mutableListOf(Creative(null, null, null, null, null, null, Linear(), null, CompanionAds(null, mutableListOf(), null), null)), null, null, null
                                )
                                ,null, null
                            )
                            val adWithVerifications = AdDataImpl(ad2.id, ad2, ArrayList())
                            streamManager.adBreakManager?.insertAd(adWithVerifications, breakTime, insertTime, false)
                            // Returning here skips the fallback below, so the placeholder takes
                            // the place of adData rather than being inserted next to it.
                            return@requestAdsList
                        } catch (e: Exception) {
                            // Fall back to the original ad below
                        }
                    }
                }

                // In the fallback, the preset ad is inserted with its id overwritten by
                // analyticsId, which may be null.
                adData.id = analyticsId
                streamManager.adBreakManager?.insertAd(adData, breakTime, insertTime, false)
                return@requestAdsList
            }

            // Only the first ad is used; any further ads in the list are ignored.
            val ad = ads.firstOrNull() ?: return@requestAdsList

            when (ad) {
                is AdDataImpl -> {
                    // The fetched ad takes the analytics id in place of the id it carried.
                    ad.id = analyticsId
                    // Make sure the ad has an inline, a first creative, companion ads and a companion list
                    val inLine = ad.inlineAd.inLine
                    // Only one branch of this chain runs, but each branch creates everything below
                    // the missing level. For example, a missing first creative is replaced by a
                    // creative that already holds companion ads with an empty list.
                    if (inLine == null) {
                        ad.inlineAd.inLine = InLine(
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            mutableListOf(),
                            mutableListOf(
                                Creative(
                                    null, null, null, null, null, null,
                                    Linear(),
                                    null,
                                    CompanionAds(null, mutableListOf(), null),
                                    null
                                )
                            ),
                            null,
                            null,
                            null
                        )
                    } else if (ad.inlineAd.inLine?.creatives?.firstOrNull() == null) {
                        val creatives = ad.inlineAd.inLine?.creatives
                        creatives?.add(
                            Creative(
                                null, null, null, null, null, null,
                                Linear(),
                                null,
                                CompanionAds(null, mutableListOf(), null),
                                null
                            )
                        )
                    } else if (ad.inlineAd.inLine?.creatives?.firstOrNull()?.companionAds == null) {
                        ad.inlineAd.inLine?.creatives?.firstOrNull()?.companionAds =
                            CompanionAds(null, mutableListOf(), null)
                    } else if (ad.inlineAd.inLine?.creatives?.firstOrNull()?.companionAds?.companionList == null) {
                        ad.inlineAd.inLine?.creatives?.firstOrNull()?.companionAds?.companionList =
                            mutableListOf()
                    }
                    streamManager.adBreakManager?.insertAd(ad, breakTime, insertTime, false)
                }
                else -> {
                    // Ads of any other type are inserted unchanged, without the analytics id or
                    // padding.
                    streamManager.adBreakManager?.insertAd(ad, breakTime, insertTime, false)
                }
            }
        }
    }
}
