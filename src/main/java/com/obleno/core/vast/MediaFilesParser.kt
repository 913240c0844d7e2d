package com.obleno.core.vast

import com.ad.core.adFetcher.model.ClosedCaptionFile
import com.ad.core.adFetcher.model.InteractiveCreativeFile
import com.ad.core.adFetcher.model.MediaFile
import com.ad.core.adFetcher.model.MediaFiles
import com.obleno.core.parser.VastParser
import com.obleno.core.parser.VastParserListener
import com.obleno.core.parser.XmlParserEvent

internal class MediaFilesParser : VastParserListener {

    companion object {
        const val TAG_MEDIA_FILES = "MediaFiles"
        const val TAG_INTERACTIVE_CREATIVE_FILE = "InteractiveCreativeFile"
    }

    private var startColumn: Int? = null
    private val mediaFiles = MediaFiles()

    override val encapsulatedValue: MediaFiles
        get() = mediaFiles

    override fun onVastParserEvent(vastParser: VastParser, event: XmlParserEvent, route: String) {
        val parser = vastParser.parser
        when (event) {
            XmlParserEvent.START_TAG_EVENT -> startColumn = parser.columnNumber
            XmlParserEvent.NEXT_TAG_EVENT -> {
                val newRoute = VastParser.addTagToRoute(route, TAG_MEDIA_FILES)
                when (parser.name) {
                    MediaFileParser.TAG_MEDIA_FILE -> {
                        vastParser.parseElement(MediaFileParser::class.java, newRoute).encapsulatedValue?.let {
                            mediaFiles.mediaFileList = mediaFiles.mediaFileList + it
                        }
                    }
                    TAG_INTERACTIVE_CREATIVE_FILE -> {
                        val file = vastParser.parseElement(InteractiveCreativeFileParser::class.java, newRoute).encapsulatedValue
                        mediaFiles.interactiveCreativeFileList = (mediaFiles.interactiveCreativeFileList ?: listOf<InteractiveCreativeFile>()) + file
                    }
                    ClosedCaptionFileParser.TAG_CLOSED_CAPTION_FILE -> {
                        val file = vastParser.parseElement(ClosedCaptionFileParser::class.java, newRoute).encapsulatedValue
                        mediaFiles.closedCaptionFileList = (mediaFiles.closedCaptionFileList ?: listOf<ClosedCaptionFile>()) + file
                    }
                }
            }
            XmlParserEvent.END_TAG_EVENT -> {
                if (parser.name == TAG_MEDIA_FILES) {
                    mediaFiles.xmlString = VastParserListener.obtainXmlString(vastParser.xmlString, startColumn, parser.columnNumber)
                }
            }
            else -> {}
        }
    }
}
