package com.obleno.common.macro

/**
 * The VAST error codes that the SDK reports through the [ERRORCODE] macro.
 */
enum class VASTErrorCode(private val code: Int, private val description: String) {
    XML_PARSING_ERROR(100, "XML parsing error."),
    GENERAL_WRAPPER_ERROR(300, "General Wrapper error."),
    WRAPPER_TIMEOUT(301, "Timeout of VAST URI provided in Wrapper element."),
    WRAPPER_LIMIT_REACHED(302, "Wrapper limit reached."),
    NO_VAST_RESPONSE_AFTER_WRAPPER(303, "No VAST response after one or more Wrappers."),
    GENERAL_LINEAR_ERROR(400, "General Linear error. Video player is unable to display the Linear Ad."),
    FILE_NOT_FOUND(401, "File not found. Unable to find Linear/MediaFile from URI."),
    UNDEFINED_ERROR(900, "Undefined Error.");

    fun toInt(): Int = code

    fun errorDescription(): String = description
}
