package com.ad.core.podcast

import android.net.Uri

/**
 *  A class representing an `Asset` to download
 */
class DownloadableAsset(
    var url: Uri,
    var mimeType: String,
    var expectedContentLength: Long,
    var state: DownloadState,
    var location: Uri
)
