package com.ad.core.macro

import com.ad.core.adFetcher.model.Ad
import com.obleno.common.macro.PlayerCapabilities
import com.obleno.common.macro.PlayerState
import com.obleno.common.macro.VASTErrorCode
import java.util.Date

/**
 * Runtime values that replace the VAST macros of a URL; a null value leaves the macro's default.
 */
data class MacroContext(
    var timestamp: Date? = null,
    var breakPosition: BreakPosition? = null,
    var mediaPlayHead: Double? = null,
    var contentPlayHead: Double? = null,
    var blockedAdCategories: List<String>? = null,
    var adCount: Int? = null,
    var cacheBusting: Int? = null,
    var transactionId: String? = null,
    var adType: Ad.AdType? = null,
    var ifa: String? = null,
    var ifaType: String? = null,
    var clientUA: String? = null,
    var deviceUA: String? = null,
    var serverSide: ServerSide? = null,
    var appBundle: String? = null,
    var vastVersions: List<VASTVersion>? = null,
    var playerCapabilities: List<PlayerCapabilities>? = null,
    var playerState: List<PlayerState>? = null,
    var adPlayHead: Double? = null,
    var assetUri: String? = null,
    var adServingId: String? = null,
    var errorCode: VASTErrorCode? = null,
    var limitAdTracking: Boolean? = null,
    var sessionDepth: Int? = null,
    var playbackPosition: Double? = null,
    var breakstart: Double? = null,
    var contentMetadata: String? = null,
    var bpid: String? = null,
    var isFetchedFromID3: Boolean? = null
) {
    /** Takes each value that [other] sets. */
    fun updateContext(other: MacroContext) {
        other.timestamp?.let { timestamp = it }
        other.breakPosition?.let { breakPosition = it }
        other.mediaPlayHead?.let { mediaPlayHead = it }
        other.contentPlayHead?.let { contentPlayHead = it }
        other.blockedAdCategories?.let { blockedAdCategories = it }
        other.adCount?.let { adCount = it }
        other.cacheBusting?.let { cacheBusting = it }
        other.transactionId?.let { transactionId = it }
        other.adType?.let { adType = it }
        other.ifa?.let { ifa = it }
        other.ifaType?.let { ifaType = it }
        other.clientUA?.let { clientUA = it }
        other.deviceUA?.let { deviceUA = it }
        other.serverSide?.let { serverSide = it }
        other.appBundle?.let { appBundle = it }
        other.vastVersions?.let { vastVersions = it }
        other.playerCapabilities?.let { playerCapabilities = it }
        other.playerState?.let { playerState = it }
        other.adPlayHead?.let { adPlayHead = it }
        other.assetUri?.let { assetUri = it }
        other.adServingId?.let { adServingId = it }
        other.errorCode?.let { errorCode = it }
        other.limitAdTracking?.let { limitAdTracking = it }
        other.sessionDepth?.let { sessionDepth = it }
        other.playbackPosition?.let { playbackPosition = it }
        other.breakstart?.let { breakstart = it }
        other.contentMetadata?.let { contentMetadata = it }
        other.bpid?.let { bpid = it }
        other.isFetchedFromID3?.let { isFetchedFromID3 = it }
    }
}
