package com.obleno.common

import com.obleno.common.macro.VASTErrorCode

/**
 * An error of the SDK, with its code.
 */
class SDKError(val sdkErrorCode: SDKErrorCode, message: String = sdkErrorCode.name) : Error(message) {

    enum class SDKErrorCode {
        PARSING_ERROR,
        NO_ADS_OR_ERRORS_IN_VAST,
        NO_ADS,
        WRAPPER_LIMIT,
        WRAPPER_NOT_ALLOWED,
        MISSING_ZONE_ID,
        MISSING_AD_SERVER,
        BAD_URL,
        BAD_DATA_FROM_REMOTE,
        MALFORMED_URL,
        BAD_VAST_WRAPPER_URL,
        MISSING_URL,
        REQUEST_CANCELED,
        REQUEST_TIMEOUT,
        REQUEST_INTERRUPTED,
        UNKNOWN_HOST,
        MISSING_PLAYER_ID,
        MISSING_HTTP_SCHEME,
        UNSUPPORTED_HOST,
        AFR_ERROR,
        MALFORMED_STREAM_URL,
        BAD_DATA_AFTER_SERIALIZATION,
        PRE_CACHE_DOWNLOAD_FAILED,
        RESPONSE_403_FORBIDDEN,
        RESPONSE_HTTP_STATUS_CODE_NOT_HANDLED,
        PLAYBACK_ERROR,
        ZC_SHARED_PREFERENCES_NOT_FOUND,
        MISSING_INSTALLATION_ID,
        DETECTION_FAILED_ERROR,
        MISSING_VIDEO_VIEW_IN_OMID_AD_SESSION_ERROR,
        MISSING_OMID_AD_EVENTS,
        UNABLE_TO_CREATE_OMSDK_TRACKER,
        AD_SESSION_FINISHED_OR_IMPRESSION_ALREADY_SENT,
        COMPANION_VIEW_FAILED_TO_LOAD_CONTENT,
        NO_DVR_SESSION,
        AFR_BANNER_ERROR,
        UNDEFINED;

        val rawValue: Int
            get() = ordinal

        /** The VAST error code that stands for this error in the error URLs. */
        fun vastErrorCode(): VASTErrorCode = when (this) {
            PARSING_ERROR, BAD_DATA_FROM_REMOTE, BAD_DATA_AFTER_SERIALIZATION -> VASTErrorCode.XML_PARSING_ERROR
            NO_ADS_OR_ERRORS_IN_VAST, NO_ADS -> VASTErrorCode.NO_VAST_RESPONSE_AFTER_WRAPPER
            WRAPPER_LIMIT -> VASTErrorCode.WRAPPER_LIMIT_REACHED
            REQUEST_TIMEOUT -> VASTErrorCode.WRAPPER_TIMEOUT
            WRAPPER_NOT_ALLOWED, BAD_URL, MALFORMED_URL, BAD_VAST_WRAPPER_URL, MISSING_URL, REQUEST_CANCELED,
            REQUEST_INTERRUPTED, UNKNOWN_HOST, MISSING_HTTP_SCHEME, UNSUPPORTED_HOST, RESPONSE_403_FORBIDDEN,
            RESPONSE_HTTP_STATUS_CODE_NOT_HANDLED -> VASTErrorCode.GENERAL_WRAPPER_ERROR
            PRE_CACHE_DOWNLOAD_FAILED -> VASTErrorCode.FILE_NOT_FOUND
            PLAYBACK_ERROR -> VASTErrorCode.GENERAL_LINEAR_ERROR
            else -> VASTErrorCode.UNDEFINED_ERROR
        }
    }

    companion object {
        fun buildSdkError(code: SDKErrorCode): SDKError = SDKError(code)
    }
}
