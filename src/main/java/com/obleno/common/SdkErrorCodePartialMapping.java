/*
 * Builds, at class initialisation, a second ordinal-indexed lookup table for SDKError.SDKErrorCode
 * that numbers twenty codes as 1 to 20, in the same order as SdkErrorCodeFullMapping but without
 * REQUEST_INTERRUPTED. Every other constant, including REQUEST_INTERRUPTED and everything from
 * PRE_CACHE_DOWNLOAD_FAILED through UNDEFINED, keeps the default 0. A switch reading
 * $EnumSwitchMapping$0[code.ordinal()] therefore matches none of its numbered cases for those
 * codes.
 */
package com.obleno.common;

// Switch mapping from SDKError.SDKErrorCode ordinals to case indexes (subset of codes).
public abstract class SdkErrorCodePartialMapping {
    /**
     * Case numbers here differ from SdkErrorCodeFullMapping from UNKNOWN_HOST onward, so a switch
     * built on one array gives wrong branches if fed the other.
     */
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Length from values() keeps every ordinal in range; unlisted constants read 0.
        int[] mapping = new int[SDKError.SDKErrorCode.values().length];
        // A NoSuchFieldError for a constant absent at run time skips only that entry, leaving it
        // 0.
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
        // UNKNOWN_HOST is 15 here, not 16 as in the full table, because REQUEST_INTERRUPTED is
        // skipped.
        try {
            mapping[SDKError.SDKErrorCode.UNKNOWN_HOST.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SDKError.SDKErrorCode.MISSING_PLAYER_ID.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SDKError.SDKErrorCode.MISSING_HTTP_SCHEME.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SDKError.SDKErrorCode.UNSUPPORTED_HOST.ordinal()] = 18;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SDKError.SDKErrorCode.AFR_ERROR.ordinal()] = 19;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[SDKError.SDKErrorCode.MALFORMED_STREAM_URL.ordinal()] = 20;
        } catch (NoSuchFieldError e) {
        }
        // Assigned last, after all twenty entries are set.
        $EnumSwitchMapping$0 = mapping;
    }
}
