/*
 * Builds the playable view of one inline VAST ad and its chain of wrapper ads. It picks one media
 * file and one companion resource, and it merges pricing, tracking, impressions, errors,
 * extensions and verifications from the inline ad and every wrapper. The init block either takes
 * the first inline creative as is (when media files are ignored) or runs
 * selectMediaUrlByAssetQuality, and then runs selectCompanionAd. Setting assetQuality or
 * preferredMaxBitRate runs media selection again, which clears and refills the shared selection
 * fields. Getters such as width, skipOffset, adParameters and trackingEvents read whichever
 * creative or media file is selected at the time of the call.
 */
package com.ad.core.adBaseManager.internal

import android.content.Context
import android.util.Patterns
import com.ad.core.AdSDK
import com.ad.core.adBaseManager.AdFormat
import com.ad.core.adFetcher.model.Ad
import com.ad.core.adFetcher.model.AdParameters
import com.ad.core.adFetcher.model.CompanionAds
import com.ad.core.adFetcher.model.CompanionVast
import com.ad.core.adFetcher.model.Creative
import com.ad.core.adFetcher.model.CreativeExtension
import com.ad.core.adFetcher.model.Impression
import com.ad.core.adFetcher.model.MediaFile
import com.ad.core.adFetcher.model.Pricing
import com.ad.core.adFetcher.model.StaticResource
import com.ad.core.adFetcher.model.Tracking
import com.ad.core.adFetcher.model.VastExtension
import com.ad.core.adFetcher.model.Verification
import com.ad.core.cache.AssetQuality
import com.ad.core.companion.AdCompanionResourceType
import com.ad.core.companion.CompanionResourceType
import com.ad.core.module.AdDataForModules
import com.ad.core.utils.phone.InternetConnectionType
import com.ad.core.utils.phone.UtilsPhone
import com.obleno.core.OblenoCoreManager
import com.obleno.core.companion2.CompanionManager
import com.obleno.core.connection.NetworkTypeMapper

// region [ForModules]
internal class AdDataImpl(
    id: String? = null,
    override val inlineAd: Ad,
    override val wrapperAds: List<Ad>,
    val ignoreMediaFiles: Boolean = false
) : AdDataForModules {

    // region [Ad]
    override var id: String? = id
    /**
     * Fixed for this class; nothing here assigns another format.
     */
    override val adFormat: AdFormat = AdFormat.NORMAL
    /**
     * Inline pricing wins. Otherwise the loop keeps overwriting, so the last wrapper that has
     * pricing wins: for wrappers [A with p1, B without, C with p3] the result is p3. It is null
     * when no ad has pricing.
     */
    override val pricing: Pricing? =
        if (inlineAd.inLine?.pricing != null) {
            inlineAd.inLine?.pricing
        } else {
            var pricing: Pricing? = null
            wrapperAds.forEach {
                if (it.wrapper?.pricing != null) {
                    pricing = it.wrapper?.pricing
                }
            }
            pricing
        }

    /**
     * Computed once at construction. Media selection calls apparentAdType() again on each run, so
     * later runs do not read this field.
     */
    override var adType: Ad.AdType = apparentAdType()

    /**
     * The initializer does not call the setter, which is why init runs the media selection itself.
     * Each later assignment clears and redoes the selection.
     */
    override var assetQuality: AssetQuality = AssetQuality.HIGH
        set(value) {
            field = value
            selectMediaUrlByAssetQuality()
        }

    /**
     * Depends on the currently selected creative and duration, so its value changes whenever media
     * selection runs again.
     */
    override val skipOffset: Double?
        get() = UtilsPhone.getSkipOffsetFromStr(selectedCreativeForMediaUrl, duration)
    /**
     * Null when no media file is selected, for example with ignoreMediaFiles or when no candidate
     * passed the filters.
     */
    override val width: Int?
        get() = selectedMediaFile?.width
    override val height: Int?
        get() = selectedMediaFile?.height

    /**
     * Taken from the linear part of the selected creative, not from wrapper creatives.
     */
    override val adParameters: AdParameters?
        get() = selectedCreativeForMediaUrl?.linear?.adParameters

    /**
     * Returns every media file of the selected creative, not only the chosen one. It is empty when
     * no creative is selected or it has no linear part.
     */
    override fun mediaFiles(): List<MediaFile> =
        selectedCreativeForMediaUrl?.linear?.mediaFiles?.mediaFileList ?: emptyList()

    /**
     * Linear events come from the selected creative first, then from one matching linear creative
     * per wrapper, in wrapperAds order. Companion events come only from the selected companion.
     * Events are matched by comparing each event with type.toStringValue().
     */
    override fun trackingEvents(type: Tracking.EventType, metricType: Tracking.MetricType): List<Tracking> {
        when (metricType) {
            Tracking.MetricType.LINEAR_AD_METRIC -> {
                // Copying the property into a local gives a stable non-null value for the lambdas
                // below and returns early when nothing is selected.
                val selectedCreativeForMediaUrl = selectedCreativeForMediaUrl ?: return emptyList()
                val creatives = mutableListOf<Creative>()
                wrapperAds.forEach { adData ->
                    val sequence = selectedCreativeForMediaUrl.sequence
                    // Only the first matching linear creative of each wrapper is used. With a
                    // selected sequence of 2 and a wrapper holding linear creatives with sequences
                    // 1 and 2, the sequence-2 creative is taken. With no selected sequence, only
                    // wrapper creatives without a sequence qualify.
                    adData.wrapper?.creatives?.let { wrapperCreativeList ->
                        // A sequenced creative only matches the same sequence in the wrapper
                        val wrapperCreative = if (sequence != null) {
                            wrapperCreativeList.firstOrNull {
                                it.linear != null && it.sequence == sequence
                            }
                        } else {
                            wrapperCreativeList.firstOrNull {
                                it.linear != null && it.sequence == null
                            }
                        }
                        wrapperCreative?.let { creative ->
                            creatives.add(creative)
                        }
                    }
                }

                // mapNotNull drops matched creatives that have no linear part or no tracking list
                // before the remaining events are flattened into one list.
                val wrapperTrackingEvents: List<Tracking> =
                    creatives.mapNotNull { creative ->
                        creative.linear?.trackingEvents?.filter { it.event == type.toStringValue() }
                    }.flatten()

                val linearTrackingEvents = selectedCreativeForMediaUrl.linear?.trackingEvents

                // Inline events come before wrapper events. Duplicates are kept, so the same URL
                // listed twice is reported twice.
                val results = mutableListOf<Tracking>()
                linearTrackingEvents?.let { trackers ->
                    results.addAll(trackers.filter { it.event == type.toStringValue() })
                }
                results.addAll(wrapperTrackingEvents)
                return results
            }
            // Wrapper companion trackers are not merged here. Only the selected companion's own
            // list is filtered.
            Tracking.MetricType.COMPANION_AD_METRIC -> {
                val selectedCompanion = selectedCompanionVast ?: return emptyList()
                return selectedCompanion.trackingEvents?.filter {
                    it.event == type.toStringValue()
                } ?: emptyList()
            }
            else -> return emptyList()
        }
    }

    /**
     * Inline impressions come first, then each wrapper's impressions in wrapperAds order. Ads
     * without impressions add nothing, and duplicates are kept.
     */
    override fun impressions(): List<Impression> {
        val results = mutableListOf<Impression>()
        inlineAd.inLine?.impressions?.let {
            results.addAll(it)
        }
        val wrapperImpressions: List<Impression> =
            wrapperAds.mapNotNull {
                it.wrapper?.impressions
            }.flatten()
        results.addAll(wrapperImpressions)
        return results
    }

    /**
     * Replaces any earlier companion choice with a synthetic HTML companion wrapped in a new
     * creative. Because allCompanions always adds selectedCompanionVast, this companion also
     * appears there.
     */
    override fun addAdCompanion(htmlData: String) {
        companionResource = htmlData
        companionResourceType = CompanionResourceType.HTML
        val companion = CompanionVast(
            htmlResources = mutableListOf(htmlData)
        )
        selectedCompanionVast = companion
        val creative = Creative(
            companionAds = CompanionAds(
                companionList = mutableListOf(companion)
            )
        )
        selectedCreativeForCompanion = creative
        hasFoundCompanion = true
        hasCompanion = true
    }
    // endregion

    // region [AdDataForModules]
    override val isExtension: Boolean = false

    /**
     * Filled from the selected linear's adParameters value during media selection and cleared when
     * a new selection starts. The setter is public, so other code can overwrite it.
     */
    override var adParametersString: String? = null

    /**
     * Set by the companion search helpers and by addAdCompanion. It stays null when no companion
     * resource is found.
     */
    override var companionResourceType: CompanionResourceType? = null
        private set

    /**
     * A duration of 0.0 is stored as null, so a zero-length linear reads the same as a missing
     * duration. Other values, including -1.0, are kept as given.
     */
    override var duration: Double? = null
        private set(value) {
            field = if (value == 0.0) null else value
        }

    /**
     * Any value above zero takes priority over assetQuality in media selection, and 0 leaves that
     * rule off. Each assignment clears and redoes the selection.
     */
    override var preferredMaxBitRate: Int = 0
        set(value) {
            field = value
            selectMediaUrlByAssetQuality()
        }

    /**
     * Source for adParameters, mediaFiles, creativeExtensions, skipOffset and linear tracking. It
     * is cleared at the start of each media selection run.
     */
    override var selectedCreativeForMediaUrl: Creative? = null
        private set

    /**
     * Returns a copy of the selected creative's extensions, or an empty list when nothing is
     * selected.
     */
    override val creativeExtensions: List<CreativeExtension>
        get() = selectedCreativeForMediaUrl?.creativeExtensions?.toList() ?: listOf()

    /**
     * Inline extensions first, then each wrapper's extensions in wrapperAds order.
     */
    override val extensions: List<VastExtension>
        get() {
            val wrapperAdsExtensions: List<VastExtension> =
                wrapperAds.mapNotNull {
                    it.wrapper?.extensions
                }.flatten()

            val inlineExtensions: List<VastExtension>? = inlineAd.inLine?.extensions

            val adDataExtensions = mutableListOf<VastExtension>()
            inlineExtensions?.let { adDataExtensions.addAll(it) }
            adDataExtensions.addAll(wrapperAdsExtensions)
            return adDataExtensions.toList()
        }

    /**
     * Inline error URLs come first, then wrapper error URLs in order. map is used only to append
     * to results, and its own return value is not used.
     */
    override val errorUrlStrings: List<String>
        get() {
            val results = mutableListOf<String>()

            inlineAd.inLine?.errors?.let {
                results.addAll(it)
            }
            // Wrappers without an errors list are passed over.
            wrapperAds.map {
                it.wrapper?.errors?.let { errors ->
                    results.addAll(errors)
                }
            }
            return results.toList()
        }

    /**
     * Order is inline adVerifications, then verifications inside inline extensions, then for each
     * wrapper its adVerifications followed by those inside its extensions.
     */
    override val allVastVerifications: List<Verification>
        get() {
            val results = mutableListOf<Verification>()
            // region [Verifications from Inline]
            inlineAd.inLine?.adVerifications?.let {
                results.addAll(it)
            }
            inlineAd.inLine?.extensions?.let { extensions ->
                extensions.map { extension ->
                    extension.adVerifications?.let { results.addAll(it) }
                }
            }
            // endregion

            // region [Verifications from Wrapper]
            val wrapperVerifications: List<Verification> =
                wrapperAds.map { adData ->
                    val verifications = mutableListOf<Verification>()
                    // region [AdVerifications]
                    adData.wrapper?.adVerifications?.let { verifications.addAll(it) }
                    // endregion

                    // region [Extension]
                    adData.wrapper?.extensions?.let { extensions ->
                        val wrapperExtensionVerifications: List<Verification> = extensions.mapNotNull { extension ->
                            extension.adVerifications
                        }.flatten()
                        verifications.addAll(wrapperExtensionVerifications)
                    }
                    // endregion

                    verifications
                }.filter {
                    it.isNotEmpty()
                }.flatten()
            // endregion

            results.addAll(wrapperVerifications)
            return results
        }

    /**
     * Set only by the companion search helpers and addAdCompanion. The helpers check it to stop
     * their nested loops once a resource is taken.
     */
    override var hasFoundCompanion = false
        private set

    /**
     * Set together with hasFoundCompanion. Unlike that flag, it has a public setter.
     */
    override var hasCompanion = false

    /**
     * Holds the chosen HTML, iframe or static resource string, matching companionResourceType.
     */
    override var companionResource: String? = null
        private set

    /**
     * A set drops companions that compare equal and keeps the first-seen order of inline, then
     * wrapper, then selected. The selected companion is added last so a synthetic one from
     * addAdCompanion is included.
     */
    override val allCompanions: List<CompanionVast>
        get() {
            val companions = mutableSetOf<CompanionVast>()
            // region [Inline]
            inlineAd.inLine?.creatives?.let { creatives ->
                creatives.mapNotNull { creative ->
                    creative.companionAds?.companionList?.let {
                        companions.addAll(it)
                    }
                }
            }
            // endregion

            // region [Wrapper]
            wrapperAds.mapNotNull { adData ->
                adData.wrapper?.creatives?.let { creatives ->
                    creatives.mapNotNull { creative ->
                        creative.companionAds?.companionList?.let {
                            companions.addAll(it)
                        }
                    }
                }
            }
            // endregion

            // region [Selected Companion]
            selectedCompanionVast?.let { companions.add(it) }
            // endregion

            return companions.toList()
        }

    /**
     * The companion whose resource was chosen, which trackingEvents uses for COMPANION_AD_METRIC.
     */
    override var selectedCompanionVast: CompanionVast? = null
        private set

    /**
     * The creative that holds the selected companion. addAdCompanion sets it to a new creative
     * that is not part of any ad.
     */
    override var selectedCreativeForCompanion: Creative? = null
        private set

    /**
     * URL of the chosen media file. It stays null when neither the main selection nor the fallback
     * finds one.
     */
    override var mediaUrlString: String? = null
        private set

    /**
     * The chosen media file, which is the source of width and height.
     */
    override var selectedMediaFile: MediaFile? = null
        private set

    /**
     * Set once a media file is taken. It stops the creative loops and decides whether the fallback
     * runs.
     */
    override var hasFoundMediaFile: Boolean = false
        private set
    // endregion

    init {
        // region [Select media file]
        if (ignoreMediaFiles) {
            // Takes the first inline creative whether or not it is linear, and leaves the media
            // URL and media file unset.
            selectedCreativeForMediaUrl = inlineAd.inLine?.creatives?.firstOrNull()
            // -1.0 is used when there is no linear duration. Because the setter only turns 0.0
            // into null, this value is stored as -1.0.
            duration = selectedCreativeForMediaUrl?.linear?.duration ?: -1.0
        } else {
            // The initial assetQuality and preferredMaxBitRate values are already set here,
            // because init runs after all property initializers.
            selectMediaUrlByAssetQuality()
        }
        // endregion

        // region [Find out favorite companion]
        selectCompanionAd()
        // endregion
    }

    /**
     * Collects inline creatives and then all wrapper creatives, searches first for the preferred
     * resource type from CompanionManager, and falls back to any usable resource. Inline
     * companions therefore win over wrapper companions of the same type.
     */
    private fun selectCompanionAd() {
        // region [Get data components]
        val creatives = mutableListOf<Creative>()
        // region [InLine]
        inlineAd.inLine?.creatives?.let {
            creatives.addAll(it)
        }
        // endregion

        // region [Wrapper]
        wrapperAds.mapNotNull {
            it.wrapper?.creatives?.let { creativeList ->
                creatives.addAll(creativeList)
            }
        }
        // endregion

        // endregion

        when (CompanionManager.adCompanionOptions.preferredResourceType) {
            // Any other preference value skips straight to the general fallback below.
            AdCompanionResourceType.HTML -> getFirstHtmlResource(creatives)
            AdCompanionResourceType.IMAGE -> getFirstStaticResource(creatives)
            AdCompanionResourceType.I_FRAME -> getFirstIFrame(creatives)
            else -> {}
        }

        // Also runs after a preferred search that found nothing, so a companion of another type
        // can still be chosen.
        if (!hasFoundCompanion) getFirstResourceAvailable(creatives)
    }

    /**
     * Walks creatives, then companions, then HTML resources, and takes the first non-empty one.
     * The break after each level carries the stop out of every loop.
     */
    private fun getFirstHtmlResource(creatives: List<Creative>) {
        for (creative: Creative in creatives) {
            creative.companionAds?.let {
                it.companionList?.let { htmlCompanionList ->
                    for (companion: CompanionVast in htmlCompanionList) {
                        companion.htmlResources?.let { htmlResourceList ->
                            for (resource: String in htmlResourceList) {
                                if (resource.isNotEmpty()) {
                                    companionResource = resource
                                    companionResourceType = CompanionResourceType.HTML
                                    selectedCompanionVast = companion
                                    selectedCreativeForCompanion = creative
                                    hasFoundCompanion = true
                                    hasCompanion = true
                                    break
                                }

                                if (hasFoundCompanion) break
                            }
                        }

                        if (hasFoundCompanion) break
                    }
                }
            }

            if (hasFoundCompanion) break
        }
    }

    /**
     * Same walk as the HTML search, but over iframe resources. firstOrNull skips empty strings
     * within one companion.
     */
    private fun getFirstIFrame(creatives: List<Creative>) {
        for (creative in creatives) {
            creative.companionAds?.let { companionAds ->
                companionAds.companionList?.let { companionList ->
                    for (companion in companionList) {
                        companion.iFrameResources?.let { iFrameResources ->
                            iFrameResources.firstOrNull { it.isNotEmpty() }
                                ?.let { iFrameResource ->
                                    companionResource = iFrameResource
                                    companionResourceType = CompanionResourceType.IFRAME
                                    selectedCompanionVast = companion
                                    selectedCreativeForCompanion = creative
                                    hasFoundCompanion = true
                                    hasCompanion = true
                                }
                        }


                        if (hasFoundCompanion) break
                    }
                }
            }
            if (hasFoundCompanion) break
        }
    }

    /**
     * Each companion is tried for HTML, then iframe, then a static resource with a valid URI,
     * before the next companion is looked at. A first companion that only has a static image
     * therefore beats a later companion that has HTML.
     */
    private fun getFirstResourceAvailable(creatives: List<Creative>) {
        for (creative in creatives) {
            creative.companionAds?.let { companionAds ->
                companionAds.companionList?.let { companionList ->
                    for (companion in companionList) {
                        companion.htmlResources?.let { htmlResources ->
                            htmlResources.firstOrNull { it.isNotEmpty() }
                                ?.let { htmlResource ->
                                    companionResource = htmlResource
                                    companionResourceType = CompanionResourceType.HTML
                                    selectedCompanionVast = companion
                                    selectedCreativeForCompanion = creative
                                    hasFoundCompanion = true
                                    hasCompanion = true
                                }
                        }

                        // Prevents the iframe and static checks from overwriting an HTML resource
                        // just taken from this companion.
                        if (hasFoundCompanion) break

                        companion.iFrameResources?.let { iFrameResources ->
                            iFrameResources.firstOrNull { it.isNotEmpty() }
                                ?.let { iFrameResource ->
                                    companionResource = iFrameResource
                                    companionResourceType = CompanionResourceType.IFRAME
                                    selectedCompanionVast = companion
                                    selectedCreativeForCompanion = creative
                                    hasFoundCompanion = true
                                    hasCompanion = true
                                }
                        }

                        if (hasFoundCompanion) break

                        companion.staticResources?.let { staticResources ->
                            for (sR: StaticResource in staticResources) {
                                val sRString = sR.value
                                if (sRString != null) {
                                    try {
                                        // A static value is accepted only if it looks like a web
                                        // URL, an assets or file URI, or a path under the app
                                        // files directory. An exception during the check skips
                                        // that value.
                                        if (isAValidUri(sRString)) {
                                            companionResource = sRString
                                            companionResourceType = CompanionResourceType.STATIC
                                            selectedCompanionVast = companion
                                            selectedCreativeForCompanion = creative
                                            hasFoundCompanion = true
                                            hasCompanion = true
                                            break
                                        }
                                    } catch (e: Exception) {
                                        // Do nothing
                                    }
                                }
                            }
                        }

                        if (hasFoundCompanion) break
                    }
                }
            }
            if (hasFoundCompanion) break
        }
    }

    /**
     * Only static resources are considered. A value is accepted when it passes isAValidUri, and an
     * exception during the check moves on to the next value.
     */
    private fun getFirstStaticResource(creatives: List<Creative>) {
        for (creative in creatives) {
            creative.companionAds?.let { companionAds ->
                companionAds.companionList?.let { companionList ->
                    for (companion in companionList) {

                        companion.staticResources?.let { staticResources ->
                            for (sR: StaticResource in staticResources) {
                                val sRString = sR.value
                                if (sRString != null) {
                                    try {
                                        if (isAValidUri(sRString)) {
                                            companionResource = sRString
                                            companionResourceType = CompanionResourceType.STATIC
                                            selectedCompanionVast = companion
                                            selectedCreativeForCompanion = creative
                                            hasFoundCompanion = true
                                            hasCompanion = true
                                            break
                                        }
                                    } catch (e: Exception) {
                                        // Do nothing
                                    }
                                }
                            }
                        }

                        if (hasFoundCompanion) break
                    }
                }
            }
            if (hasFoundCompanion) break
        }
    }

    /**
     * A bitrate below the CEL_2_75G average speed is LOW, one from that speed up to just below the
     * CEL_3_5G speed is MEDIUM, and everything else is HIGH.
     */
    private fun getQualityFromBitRate(bitrate: Int): AssetQuality {
        return when (bitrate) {
            in RANGE_LOW_QUALITY -> AssetQuality.LOW
            in RANGE_MID_QUALITY -> AssetQuality.MEDIUM
            else -> AssetQuality.HIGH
        }
    }

    // region [Checks]
    private fun isAValidUri(uriString: String): Boolean {
        return Patterns.WEB_URL.matcher(uriString).matches() ||
                uriString.startsWith("assets://") ||
                uriString.startsWith("file://") ||
                isLocalFile(uriString)
    }

    private fun isLocalFile(uriPath: String): Boolean {
        // Without an application context no path counts as local.
        val applicationContext: Context = AdSDK.applicationContext ?: return false
        val filesDirPath: String = applicationContext.filesDir.path
        return uriPath.startsWith(filesDirPath)
    }
    // endregion

    /// MediaUrl::region
    private fun selectFirstValidMediaUrl() {
        inlineAd.inLine?.creatives?.let { creatives ->
            for (creative in creatives) {
                creative.linear?.let { linear ->
                    linear.mediaFiles?.let { mediaFiles ->
                        mediaFiles.mediaFileList?.let { mediaFileList ->
                            for (mediaFile: MediaFile in mediaFileList) {
                                try {
                                    if (isAValidUri(mediaFile.value)) {
                                        // The duration belongs to the linear part, so when it is
                                        // missing every media file of that creative is skipped.
                                        val duration = linear.duration ?: continue
                                        this.duration = duration
                                        this.mediaUrlString = mediaFile.value
                                        this.adParametersString = linear.adParameters?.value
                                        this.selectedMediaFile = mediaFile
                                        this.selectedCreativeForMediaUrl = creative
                                        this.hasFoundMediaFile = true
                                        // This only leaves the media-file loop. The creative loop
                                        // stops through the check below.
                                        break
                                    }
                                } catch (e: Exception) {
                                    // Do nothing
                                }
                            }
                        }
                    }
                }

                if (hasFoundMediaFile) break
            }
        }
    }

    /**
     * Sorts by bitrate from high to low, with a missing bitrate counted as 0, and takes the
     * highest bitrate not above the connection's average speed. For bitrates 3000, 1500 and 800: a
     * speed of 2000 gives 1500, and a speed of 500 gives 800, which is the last entry.
     */
    private fun selectMediaFileByBitrateForConnectionType(
        mediaFiles: List<MediaFile>,
        internetConnectionType: InternetConnectionType
    ): MediaFile? {
        val ascendingBitRate: List<MediaFile> = mediaFiles.sortedWith { mf1, mf2 ->
            (mf2.bitrate ?: 0) - (mf1.bitrate ?: 0)
        }
        val bestMediaFileForConnectionType: MediaFile? = ascendingBitRate.firstOrNull { mf ->
            (mf.bitrate ?: 0) <= internetConnectionType.averageDownloadSpeed
        } ?: ascendingBitRate.lastOrNull()
        return bestMediaFileForConnectionType
    }

    private fun selectMediaFileByInternetConnectionType(mediaFiles: List<MediaFile>): MediaFile? {
        // Connection type comes from the current network state, so the result can differ between
        // runs of selection.
        val internetConnectionType = NetworkTypeMapper.toInternetConnectionType(OblenoCoreManager.getCurrentNetworkState())
        // Keeps files whose smaller side is known and not above the preferred resolution for the
        // connection. For 1920x1080, 1280x720 and 640x360 with a preferred resolution of 720, the
        // 720 and 360 files are kept.
        val resolutionMatches = mediaFiles.mapNotNull { mediaFile ->
            val width = mediaFile.width ?: 0
            val height = mediaFile.height ?: 0
            val minResolution = minOf(width, height)

            if (minResolution <= 0) {
                null
            } else if (minResolution > internetConnectionType.preferredVideoResolution) {
                null
            } else {
                mediaFile
            }
        }

        // When no file has a usable resolution, selection falls back to bitrate alone over all
        // candidates.
        if (resolutionMatches.isNotEmpty()) {
            return selectMediaFileByResolutionAndBitrateForConnectionType(
                resolutionMatches = resolutionMatches,
                internetConnectionType = internetConnectionType
            )
        } else {
            return selectMediaFileByBitrateForConnectionType(
                mediaFiles = mediaFiles,
                internetConnectionType = internetConnectionType
            )
        }
    }

    /**
     * Sorts by smaller side from large to small, and breaks ties by bitrate from high to low when
     * both bitrates are known. It then takes the first file whose bitrate fits the average speed,
     * or the last, smallest file when none fits.
     */
    private fun selectMediaFileByResolutionAndBitrateForConnectionType(
        resolutionMatches: List<MediaFile>,
        internetConnectionType: InternetConnectionType
    ): MediaFile? {
        val ascendingResolutionAndBitRate: List<MediaFile> = resolutionMatches.sortedWith { mf1, mf2 ->
            val min1 = minOf(mf1.width ?: 0, mf1.height ?: 0)
            val min2 = minOf(mf2.width ?: 0, mf2.height ?: 0)

            // The order is descending because the second file's size is subtracted from the
            // first's, which puts larger sides first.
            val order = min2 - min1
            val bitraten1 = mf1.bitrate
            val bitraten2 = mf2.bitrate
            if (order == 0 && bitraten1 != null && bitraten2 != null) {
                bitraten2 - bitraten1
            } else {
                order
            }
        }

        val bestMediaFileForConnectionType: MediaFile? =
            ascendingResolutionAndBitRate.firstOrNull { mf -> (mf.bitrate ?: 0) <= internetConnectionType.averageDownloadSpeed }
                ?: ascendingResolutionAndBitRate.lastOrNull()
        return bestMediaFileForConnectionType
    }

    /**
     * Walks files from the highest bitrate down and takes the first whose quality bucket equals
     * assetQuality, so HIGH takes the top bitrate. With no match, the first file in original order
     * is used.
     */
    private fun selectMediaFileForNonAutoAssetQuality(mediaFiles: List<MediaFile>): MediaFile? {
        // Sort descending bit rate
        val ascendingBitRate: List<MediaFile> = mediaFiles.sortedWith { mf1, mf2 ->
            (mf2.bitrate ?: 0) - (mf1.bitrate ?: 0)
        }
        return ascendingBitRate.firstOrNull { mf ->
            getQualityFromBitRate((mf.bitrate ?: 0)) == assetQuality
        } ?: mediaFiles.firstOrNull()
    }

    /**
     * Takes the highest bitrate not above the limit. For 2000, 500 and 1200 with a limit of 1000,
     * the sorted order is 2000, 1200, 500 and the result is 500. With a limit of 300 nothing fits,
     * and the last file in original list order, 1200, is returned.
     */
    private fun selectMediaFileForPreferredMaxBitrate(
        mediaFiles: List<MediaFile>,
        preferredMaxBitRate: Int
    ): MediaFile? {
        // Sort descending bit rate
        val ascendingBitRate: List<MediaFile> = mediaFiles.sortedWith { mf1, mf2 ->
            (mf2.bitrate ?: 0) - (mf1.bitrate ?: 0)
        }
        return ascendingBitRate.firstOrNull {
            (it.bitrate ?: 0) <= preferredMaxBitRate
        } ?: mediaFiles.lastOrNull()
    }

    /**
     * Clears every media selection field first so values from an earlier run never remain.
     * Candidates are media files of linear creatives that have a duration, a valid URI and the
     * desired adType. If there are no candidates, the method returns with everything cleared and
     * does not run the fallback.
     */
    private fun selectMediaUrlByAssetQuality() {
        // Initialize
        duration = null
        mediaUrlString = null
        adParametersString = null
        selectedMediaFile = null
        selectedCreativeForMediaUrl = null
        hasFoundMediaFile = false
        // Recomputed on every run, so the filter uses the current result of apparentAdType().
        val desiredAdType: Ad.AdType = apparentAdType()

        // Set a new search
        inlineAd.inLine?.creatives?.let { creatives ->
            creatives.mapNotNull { creative ->
                creative.linear?.let { creativeLinear ->
                    creativeLinear.takeIf { it.duration != null }?.mediaFiles?.mediaFileList
                }
            }
        }?.flatten()?.filter { mediaFile ->
            isAValidUri(mediaFile.value)
        }?.filter { mediaFile ->
            // Compatible adType
            mediaFile.adType == desiredAdType
        }?.let { resolutionMatches ->
            if (resolutionMatches.isEmpty()) return

            // Precedence: a positive preferredMaxBitRate first, then AUTO using the network, then
            // the fixed quality bucket.
            val selectedMediaFile = when {
                preferredMaxBitRate > 0 ->
                    selectMediaFileForPreferredMaxBitrate(resolutionMatches, preferredMaxBitRate)
                assetQuality == AssetQuality.AUTO -> selectMediaFileByInternetConnectionType(resolutionMatches)
                else -> selectMediaFileForNonAutoAssetQuality(resolutionMatches)
            }

            // Finds the creative that owns the chosen file by equality. If equal files appear in
            // several creatives, the first creative wins.
            selectedMediaFile?.let { realSelectedMediaFile ->
                inlineAd.inLine?.creatives?.let { creatives ->
                    for (creative in creatives) {
                        creative.linear?.let { creativeLinear ->
                            creativeLinear.mediaFiles?.let { mediaFiles ->
                                mediaFiles.mediaFileList?.firstOrNull {
                                    it == realSelectedMediaFile
                                }?.let { foundMediaFile ->
                                    duration = creativeLinear.duration
                                    mediaUrlString = foundMediaFile.value
                                    adParametersString = creativeLinear.adParameters?.value
                                    this.selectedMediaFile = foundMediaFile
                                    selectedCreativeForMediaUrl = creative
                                    hasFoundMediaFile = true
                                }
                            }
                        }

                        // Stops at the first creative that holds the chosen file, so a later equal
                        // entry cannot replace it.
                        if (hasFoundMediaFile) break
                    }
                }
            }

            // Use fallback
            if (!hasFoundMediaFile) {
                selectFirstValidMediaUrl()
            }
            println("AdDataImpl::selectMediaUrlByAssetQuality: mediaUrlString = $mediaUrlString")
        }
    }
    ///:: endregion

    companion object {
        // Bitrate ranges derived from the average download speed of the connection types
        private val RANGE_LOW_QUALITY =
            0 until InternetConnectionType.CEL_2_75G.averageDownloadSpeed

        /**
         * Starts exactly where the low range ends, so each non-negative bitrate below the CEL_3_5G
         * speed falls in only one of the two ranges.
         */
        private val RANGE_MID_QUALITY =
            (InternetConnectionType.CEL_2_75G.averageDownloadSpeed until
                    InternetConnectionType.CEL_3_5G.averageDownloadSpeed)
    }
}

// endregion
