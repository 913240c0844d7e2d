/*
 * Groups four lists of file models into one mutable data holder.
 */
package com.ad.core.adFetcher.model

/**
 * Only mediaFileList defaults to an empty list; the other lists and xmlString default to null.
 */
data class MediaFiles @JvmOverloads constructor(
    var mediaFileList: List<MediaFile> = ArrayList(),
    var mezzanineList: List<Mezzanine>? = null,
    var interactiveCreativeFileList: List<InteractiveCreativeFile>? = null,
    var closedCaptionFileList: List<ClosedCaptionFile>? = null,
    override var xmlString: String? = null
) : VastDataClassInterface
