/*
 * Builds, once at class initialisation, a lookup table that turns an SDKError.SDKErrorCode
 * constant into a small case number. The table is indexed by the constant's ordinal and holds 1 to
 * 37 for the thirty-seven codes listed below, numbered in listing order. A switch over an error
 * code can read $EnumSwitchMapping$0[code.ordinal()] and branch on that number, so its branches
 * depend on this fixed numbering rather than on the enum's declaration order. Slots left unset
 * stay 0, which matches none of the numbered cases.
 */
package com.obleno.common;

// Switch mapping from SDKError.SDKErrorCode ordinals to case indexes (all codes).
public abstract class SdkErrorCodeFullMapping {
    /**
     * Slot i holds the case number for the constant whose ordinal is i, or 0 if that constant is
     * not listed or could not be resolved; writing into it would change the mapping for every
     * reader, since all of them share this one array.
     */
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized from values() so every ordinal of the running enum is a valid index, including
        // constants not listed here, which keep the default 0.
        int[] mapping = new int[SDKError.SDKErrorCode.values().length];
        // Each assignment sits in its own try so that a listed constant missing from SDKErrorCode
        // at run time raises NoSuchFieldError for that entry only; the entry is skipped and the
        // rest of the table is still filled instead of class initialisation failing.
        try {
            mapping[SDKError.SDKErrorCode.PARSING_ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SDKError.SDKErrorCode.NO_ADS_OR_ERRORS_IN_VAST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SDKError.SDKErrorCode.NO_ADS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SDKError.SDKErrorCode.WRAPPER_LIMIT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SDKError.SDKErrorCode.WRAPPER_NOT_ALLOWED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SDKError.SDKErrorCode.MISSING_ZONE_ID.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SDKError.SDKErrorCode.MISSING_AD_SERVER.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SDKError.SDKErrorCode.BAD_URL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Example: if BAD_DATA_FROM_REMOTE had ordinal 8, slot 8 would receive 9, and a switch
            // reading that slot would take its ninth case.
            mapping[SDKError.SDKErrorCode.BAD_DATA_FROM_REMOTE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SDKError.SDKErrorCode.MALFORMED_URL.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SDKError.SDKErrorCode.BAD_VAST_WRAPPER_URL.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SDKError.SDKErrorCode.MISSING_URL.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SDKError.SDKErrorCode.REQUEST_CANCELED.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SDKError.SDKErrorCode.REQUEST_TIMEOUT.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            // REQUEST_INTERRUPTED takes 15 here, which shifts every later code up by one compared
            // with SdkErrorCodePartialMapping: UNKNOWN_HOST is 16 here but 15 there.
            mapping[SDKError.SDKErrorCode.REQUEST_INTERRUPTED.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SDKError.SDKErrorCode.UNKNOWN_HOST.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SDKError.SDKErrorCode.MISSING_PLAYER_ID.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SDKError.SDKErrorCode.MISSING_HTTP_SCHEME.ordinal()] = 18;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SDKError.SDKErrorCode.UNSUPPORTED_HOST.ordinal()] = 19;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SDKError.SDKErrorCode.AFR_ERROR.ordinal()] = 20;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SDKError.SDKErrorCode.MALFORMED_STREAM_URL.ordinal()] = 21;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SDKError.SDKErrorCode.BAD_DATA_AFTER_SERIALIZATION.ordinal()] = 22;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SDKError.SDKErrorCode.PRE_CACHE_DOWNLOAD_FAILED.ordinal()] = 23;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SDKError.SDKErrorCode.RESPONSE_403_FORBIDDEN.ordinal()] = 24;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SDKError.SDKErrorCode.RESPONSE_HTTP_STATUS_CODE_NOT_HANDLED.ordinal()] = 25;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SDKError.SDKErrorCode.PLAYBACK_ERROR.ordinal()] = 26;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SDKError.SDKErrorCode.ZC_SHARED_PREFERENCES_NOT_FOUND.ordinal()] = 27;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SDKError.SDKErrorCode.MISSING_INSTALLATION_ID.ordinal()] = 28;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SDKError.SDKErrorCode.DETECTION_FAILED_ERROR.ordinal()] = 29;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SDKError.SDKErrorCode.MISSING_VIDEO_VIEW_IN_OMID_AD_SESSION_ERROR.ordinal()] = 30;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SDKError.SDKErrorCode.MISSING_OMID_AD_EVENTS.ordinal()] = 31;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SDKError.SDKErrorCode.UNABLE_TO_CREATE_OMSDK_TRACKER.ordinal()] = 32;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SDKError.SDKErrorCode.AD_SESSION_FINISHED_OR_IMPRESSION_ALREADY_SENT.ordinal()] = 33;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SDKError.SDKErrorCode.COMPANION_VIEW_FAILED_TO_LOAD_CONTENT.ordinal()] = 34;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SDKError.SDKErrorCode.NO_DVR_SESSION.ordinal()] = 35;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SDKError.SDKErrorCode.AFR_BANNER_ERROR.ordinal()] = 36;
        } catch (NoSuchFieldError e) {
        }
        try {
            // UNDEFINED gets its own number, 37, so it is told apart from an unlisted code, which
            // reads 0.
            mapping[SDKError.SDKErrorCode.UNDEFINED.ordinal()] = 37;
        } catch (NoSuchFieldError e) {
        }
        // Assigned only after every slot has been filled, so readers of this field see the
        // finished table.
        $EnumSwitchMapping$0 = mapping;
    }
}
