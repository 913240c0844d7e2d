/*
 * Reads one MediaFile element into a MediaFile model and decides whether the file is usable. All
 * attributes are read at the start event: numeric ones fall back to 0 when they cannot be parsed,
 * and booleans go through toBooleanPermissive. The trimmed text becomes the file's value. At the
 * closing MediaFile tag, a file under an InLine route must have delivery, type and a non-empty
 * value, and a non-audio file also needs a nonzero width and height; otherwise encapsulatedValue
 * returns null.
 */
package com.obleno.core.vast

import com.ad.core.adFetcher.model.MediaFile
import com.ad.core.utils.common.extension.toBooleanPermissive
import com.obleno.core.parser.VastParser
import com.obleno.core.parser.VastParserListener
import com.obleno.core.parser.XmlParserEvent

internal class MediaFileParser : VastParserListener {

    companion object {
        const val TAG_MEDIA_FILE = "MediaFile"

        const val ATTRIBUTE_MEDIA_FILE_DELIVERY = "delivery"
        const val ATTRIBUTE_MEDIA_FILE_TYPE = "type"
        const val ATTRIBUTE_MEDIA_FILE_WIDTH = "width"
        const val ATTRIBUTE_MEDIA_FILE_HEIGHT = "height"
        const val ATTRIBUTE_MEDIA_FILE_CODEC = "codec"
        const val ATTRIBUTE_MEDIA_FILE_ID = "id"
        const val ATTRIBUTE_MEDIA_FILE_BITRATE = "bitrate"
        const val ATTRIBUTE_MEDIA_FILE_MIN_BITRATE = "minBitrate"
        const val ATTRIBUTE_MEDIA_FILE_MAX_BITRATE = "maxBitrate"
        const val ATTRIBUTE_MEDIA_FILE_SCALABLE = "scalable"
        const val ATTRIBUTE_MEDIA_FILE_MAINTAIN_ASPECT_RATIO = "maintainAspectRatio"
        const val ATTRIBUTE_MEDIA_FILE_API_FRAMEWORK = "apiFramework"
        const val ATTRIBUTE_MEDIA_FILE_FILE_SIZE = "fileSize"
        const val ATTRIBUTE_MEDIA_FILE_MEDIA_TYPE = "mediaType"
    }

    private var startColumn: Int? = null
    /**
     * Raw attribute strings, kept apart from the model so validation can tell an absent attribute
     * (null) from one that parsed to 0.
     */
    private var delivery: String? = null
    private var type: String? = null
    private var width: String? = null
    private var height: String? = null

    val mediaFile: MediaFile
    /**
     * Inside this class it is only ever set to false, at the closing tag.
     */
    var isValid: Boolean = true

    init {
        mediaFile = MediaFile()
    }

    override val encapsulatedValue: MediaFile?
        get() = if (isValid) mediaFile else null

    override fun onVastParserEvent(vastParser: VastParser, event: XmlParserEvent, route: String) {

        val parser = vastParser.parser ?: return

        when (event) {
            XmlParserEvent.START_TAG_EVENT -> {

                startColumn = parser.columnNumber
                // The also blocks copy a value into the model only when the attribute exists, so
                // an absent attribute leaves the model's default untouched.
                delivery = parser.getAttributeValue(null, ATTRIBUTE_MEDIA_FILE_DELIVERY)
                    ?.also { mediaFile.delivery = it }
                type = parser.getAttributeValue(null, ATTRIBUTE_MEDIA_FILE_TYPE)?.also { mediaFile.type = it }
                // A non-numeric width such as "640px" becomes 0 in the model while the raw field
                // still holds the string, so the later check rejects the file.
                width = parser.getAttributeValue(null, ATTRIBUTE_MEDIA_FILE_WIDTH)?.also { mediaFile.width = it.toIntOrNull() ?: 0 }
                height = parser.getAttributeValue(null, ATTRIBUTE_MEDIA_FILE_HEIGHT)?.also { mediaFile.height = it.toIntOrNull() ?: 0 }
                // Codec, id, apiFramework and mediaType are assigned unconditionally, so a missing
                // attribute sets them to whatever getAttributeValue returns for it.
                mediaFile.codec = parser.getAttributeValue(null, ATTRIBUTE_MEDIA_FILE_CODEC)
                mediaFile.id = parser.getAttributeValue(null, ATTRIBUTE_MEDIA_FILE_ID)
                parser.getAttributeValue(null, ATTRIBUTE_MEDIA_FILE_BITRATE)
                    ?.also { mediaFile.bitrate = it.toIntOrNull() ?: 0 }
                parser.getAttributeValue(null, ATTRIBUTE_MEDIA_FILE_MIN_BITRATE)
                    ?.also { mediaFile.minBitrate = it.toIntOrNull() ?: 0 }
                parser.getAttributeValue(null, ATTRIBUTE_MEDIA_FILE_MAX_BITRATE)
                    ?.also { mediaFile.maxBitrate = it.toIntOrNull() ?: 0 }
                parser.getAttributeValue(null, ATTRIBUTE_MEDIA_FILE_SCALABLE)?.also { mediaFile.scalable = it.toBooleanPermissive() }
                parser.getAttributeValue(null, ATTRIBUTE_MEDIA_FILE_MAINTAIN_ASPECT_RATIO)
                    ?.also { mediaFile.maintainAspectRatio = it.toBooleanPermissive() }
                mediaFile.apiFramework = parser.getAttributeValue(null, ATTRIBUTE_MEDIA_FILE_API_FRAMEWORK)
                parser.getAttributeValue(null, ATTRIBUTE_MEDIA_FILE_FILE_SIZE)?.also { mediaFile.fileSize = it.toIntOrNull() ?: 0 }
                mediaFile.mediaType = parser.getAttributeValue(null, ATTRIBUTE_MEDIA_FILE_MEDIA_TYPE)
            }
            XmlParserEvent.TEXT_TAG_EVENT -> {
                mediaFile.value = parser.text.trim()
            }
            XmlParserEvent.END_TAG_EVENT -> {

                when (parser.name) {
                    TAG_MEDIA_FILE -> {
                        // Validation applies only under an InLine route; elsewhere isValid stays
                        // true.
                        if (route.contains("InLine")) {
                            if (delivery == null
                                || type == null
                                || mediaFile.value.isEmpty()
                            ) {
                                isValid = false
                            }

                            // A missing type counts as not audio. Any type containing audio, such
                            // as audio/mp4, skips the dimension check.
                            val isAudio = mediaFile.type?.contains("audio") ?: false
                            if (!isAudio) {
                                // Example: width="640" with height="0", or an absent height
                                // attribute, marks a video file invalid.
                                if (mediaFile.width == 0 || mediaFile.height == 0 || mediaFile.height == null || mediaFile.width == null || width == null || height == null) {
                                    isValid = false
                                }
                            }
                        }
                        // Runs for valid and invalid files alike.
                        mediaFile.xmlString = VastParserListener.obtainXmlString(
                            vastParser.xmlString,
                            startColumn,
                            parser.columnNumber
                        )
                    }
                }
            }
            else -> {}
        }
    }
}
