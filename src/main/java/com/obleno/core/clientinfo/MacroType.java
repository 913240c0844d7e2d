/*
 * Maps each bracketed VAST macro token to an enum constant and computes a value for it. fromString
 * finds a constant from its exact token, and contextGeneratedValue reads the value from a
 * caller-supplied MacroContext. When the context has no value, it falls back to SDK-wide state
 * (the AdSDK integrator or application context, OblenoCoreManager), to the ClientUaProvider held
 * in Companion, or to a fixed default. Constants with no case in the switch yield null.
 */
package com.obleno.core.clientinfo;

import android.content.Context;

import com.ad.core.AdSDK;
import com.ad.core.IntegratorContext;
import com.ad.core.adFetcher.model.Ad;
import com.ad.core.macro.MacroContext;
import com.ad.core.macro.ServerSide;
import com.ad.core.macro.VASTVersion;
import com.obleno.common.AdPlayer;
import com.obleno.common.Utils;
import com.obleno.core.OblenoCoreManager;

import java.util.Date;

public enum MacroType {
    TIMESTAMP("[TIMESTAMP]"),

    CACHE_BUSTING("[CACHEBUSTING]"),

    CONTENT_PLAYHEAD("[CONTENTPLAYHEAD]"),

    MEDIA_PLAYHEAD("[MEDIAPLAYHEAD]"),

    BREAK_POSITION("[BREAKPOSITION]"),

    BLOCKED_AD_CATEGORIES("[BLOCKEDADCATEGORIES]"),

    AD_CATEGORIES("[ADCATEGORIES]"),

    AD_COUNT("[ADCOUNT]"),
    TRANSACTION_ID("[TRANSACTIONID]"),
    PLACEMENT_TYPE("[PLACEMENTTYPE]"),

    AD_TYPE("[ADTYPE]"),
    UNIVERSAL_AD_ID("[UNIVERSALADID]"),
    BREAKMAXDURATION("[BREAKMAXDURATION]"),
    BREAKMINDURATION("[BREAKMINDURATION]"),
    BREAKMAXADS("[BREAKMAXADS]"),
    BREAKMINADLENGTH("[BREAKMINADLENGTH]"),
    BREAKMAXADLENGTH("[BREAKMAXADLENGTH]"),
    IFA("[IFA]"),
    IFA_TYPE("[IFATYPE]"),
    CLIENT_UA("[CLIENTUA]"),
    SERVER_UA("[SERVERUA]"),
    DEVICE_UA("[DEVICEUA]"),
    SERVER_SIDE("[SERVERSIDE]"),
    DEVICE_IP("[DEVICEIP]"),
    LAT_LONG("[LATLONG]"),
    DOMAIN("[DOMAIN]"),
    PAGE_URL("[PAGEURL]"),
    APP_BUNDLE("[APPBUNDLE]"),
    VAST_VERSIONS("[VASTVERSIONS]"),
    API_FRAMEWORKS("[APIFRAMEWORKS]"),
    EXTENSIONS("[EXTENSIONS]"),
    VERIFICATION_VENDORS("[VERIFICATIONVENDORS]"),
    OMID_PARTNER("[OMIDPARTNER]"),
    MEDIA_MIME("[MEDIAMIME]"),
    PLAYER_CAPABILITIES("[PLAYERCAPABILITIES]"),
    CLICK_TYPE("[CLICKTYPE]"),
    PLAYER_STATE("[PLAYERSTATE]"),
    INVENTORY_STATE("[INVENTORYSTATE]"),
    PLAYER_SIZE("[PLAYERSIZE]"),
    AD_PLAYHEAD("[ADPLAYHEAD]"),
    ASSET_URI("[ASSETURI]"),
    CONTENT_ID("[CONTENTID]"),
    CONTENT_URI("[CONTENTURI]"),
    POD_SEQUENCE("[PODSEQUENCE]"),
    AD_SERVING_ID("[ADSERVINGID]"),
    CLICK_POS("[CLICKPOS]"),
    ERROR_CODE("[ERRORCODE]"),
    REASON("[REASON]"),
    LIMIT_AD_TRACKING("[LIMITADTRACKING]"),
    REGULATIONS("[REGULATIONS]"),
    GDPR_CONSENT("[GDPRCONSENT]");

    /**
     * CLIENT_UA and DEVICE_UA fall back to this shared provider for user-agent strings when the
     * context supplies none.
     */
    public static final ClientUaProvider Companion = ClientUaProvider.INSTANCE;

    /**
     * The exact token, brackets included, that fromString compares against.
     */
    private final String rawValue;
    public final String getRawValue() {
        return this.rawValue;
    }

    MacroType(String rawValue) {
        this.rawValue = rawValue;
    }

    /**
     * Scans every constant in turn, and the match is exact and case-sensitive. For example,
     * "TIMESTAMP" without brackets or "[timestamp]" returns null, and so does a null argument,
     * since equals(null) is false.
     */
    public static MacroType fromString(String rawValue) {
        for (MacroType type : values()) {
            if (type.rawValue.equals(rawValue)) {
                return type;
            }
        }
        return null;
    }

    /**
     * Each case either returns at once or stores into result and breaks, and both paths return the
     * value for this macro. A null macros is accepted because every read is guarded. For example,
     * IFA then gives "-2", since tracking counts as limited.
     */
    public final Object contextGeneratedValue(MacroContext macros) {
        Object result = null;
        // Null both when there is no context and when the context leaves the flag unset.
        Boolean limitAdTrackingValue = macros != null ? macros.getLimitAdTracking() : null;
        // tracking is treated as limited when the context does not say otherwise
        boolean limitAdTracking = limitAdTrackingValue != null ? limitAdTrackingValue : true;
        Object value;
        switch (this) {
            case TIMESTAMP:
                // Falls back to the current time, so TIMESTAMP never yields null.
                value = macros != null ? macros.getTimestamp() : null;
                if (value == null) {
                    value = new Date();
                }

                return value;
            case CACHE_BUSTING:
                value = macros != null ? macros.getCacheBusting() : null;
                int cacheBusting;
                if (value == null) {
                    // Without a context value, each call draws a fresh number from
                    // Utils.random8Digits.
                    Utils utils = Utils.INSTANCE;
                    cacheBusting = utils.random8Digits();
                } else {
                    // A value that is present is cast to Integer and unboxed into the int result.
                    cacheBusting = (Integer) value;
                }

                result = cacheBusting;
                break;
            case IFA:
                // Limited tracking hides the identifier: "-2" is returned even when the context
                // holds an IFA. When tracking is allowed but no IFA is set, "-1" is returned.
                if (limitAdTracking) {
                    result = "-2";
                } else {
                    value = macros != null ? macros.getIfa() : null;
                    if (value == null) {
                        value = "-1";
                    }

                    result = value;
                }
                break;
            case IFA_TYPE:
                value = macros != null ? macros.getIfaType() : null;
                if (value == null) {
                    // Defaults to "aaid" when the context gives no type.
                    value = "aaid";
                }

                return value;
            case CLIENT_UA: {
                value = macros != null ? macros.getClientUA() : null;
                if (value == null) {
                    // Player stays null when no integrator context is registered, and
                    // Companion.getClientUA is still called with that null.
                    AdPlayer player = null;
                    IntegratorContext integratorContext = AdSDK.INSTANCE.getIntegratorContext();
                    if (integratorContext != null) {
                        player = integratorContext.getContentPlayer();
                    }

                    value = Companion.getClientUA(player);
                }

                return value;
            }
            case TRANSACTION_ID:
                result = macros != null ? macros.getTransactionId() : null;
                break;
            case BREAK_POSITION: {
                // No fixed default here: the result is null when neither the context nor the
                // integrator context has a break position.
                value = macros != null ? macros.getBreakPosition() : null;
                if (value == null) {
                    IntegratorContext integratorContext = AdSDK.INSTANCE.getIntegratorContext();
                    value = integratorContext != null ? integratorContext.getBreakPosition() : null;
                }

                return value;
            }
            case AD_TYPE: {
                value = macros != null ? macros.getAdType() : null;
                // Three-level fallback (context, then integrator context, then Ad.AdType.AUDIO),
                // so AD_TYPE is never null.
                if (value == null) {
                    IntegratorContext integratorContext = AdSDK.INSTANCE.getIntegratorContext();
                    value = integratorContext != null ? integratorContext.getAdType() : null;
                    if (value == null) {
                        value = Ad.AdType.AUDIO;
                    }
                }

                return value;
            }
            case APP_BUNDLE: {
                value = macros != null ? macros.getAppBundle() : null;
                if (value == null) {
                    // Uses the application's package name when the context has no bundle, and null
                    // if the SDK has no application context.
                    Context applicationContext = AdSDK.INSTANCE.getApplicationContext();
                    value = applicationContext != null ? applicationContext.getPackageName() : null;
                }

                return value;
            }
            case DEVICE_UA:
                value = macros != null ? macros.getDeviceUA() : null;
                if (value == null) {
                    value = Companion.getDeviceUA();
                }

                return value;
            case SERVER_SIDE:
                value = macros != null ? macros.getServerSide() : null;
                if (value == null) {
                    // Defaults to ServerSide.CLIENT_WITHOUT_SERVER_INTERMEDIARY when the context
                    // is silent.
                    value = ServerSide.CLIENT_WITHOUT_SERVER_INTERMEDIARY;
                }

                return value;
            case LIMIT_AD_TRACKING:
                // Encodes the same flag that IFA uses: "1" when limited or unknown, and "0" only
                // when the context explicitly says false.
                if (limitAdTracking) {
                    result = "1";
                } else {
                    result = "0";
                }
                break;
            case VAST_VERSIONS:
                value = macros != null ? macros.getVastVersions() : null;
                if (value == null) {
                    // Falls back to the list returned by VASTVersion.Companion.supported().
                    value = VASTVersion.Companion.supported();
                }

                return value;
            case API_FRAMEWORKS:
                // API_FRAMEWORKS and OMID_PARTNER ignore the context entirely and read
                // OblenoCoreManager on every call.
                value = OblenoCoreManager.INSTANCE.getApiFrameworks();
                return value;
            case OMID_PARTNER:
                value = OblenoCoreManager.INSTANCE.getOmidPartner();
                return value;
            case MEDIA_PLAYHEAD:
                // Pass-through cases such as the playheads, ad count, error code, asset URI,
                // serving id and transaction id have no fallback and give null when absent.
                result = macros != null ? macros.getMediaPlayHead() : null;
                break;
            case CONTENT_PLAYHEAD:
                result = macros != null ? macros.getContentPlayHead() : null;
                break;
            case BLOCKED_AD_CATEGORIES:
                value = macros != null ? macros.getBlockedAdCategories() : null;
                // An empty string rather than null is returned when missing, as for
                // PLAYER_CAPABILITIES and PLAYER_STATE.
                if (value == null) {
                    value = "";
                }

                return value;
            case AD_COUNT:
                result = macros != null ? macros.getAdCount() : null;
                break;
            case ERROR_CODE:
                result = macros != null ? macros.getErrorCode() : null;
                break;
            case PLAYER_CAPABILITIES:
                value = macros != null ? macros.getPlayerCapabilities() : null;
                if (value == null) {
                    value = "";
                }

                return value;
            case AD_PLAYHEAD:
                result = macros != null ? macros.getAdPlayHead() : null;
                break;
            case PLAYER_STATE:
                value = macros != null ? macros.getPlayerState() : null;
                if (value == null) {
                    value = "";
                }

                return value;
            case ASSET_URI:
                result = macros != null ? macros.getAssetUri() : null;
                break;
            case AD_SERVING_ID:
                result = macros != null ? macros.getAdServingId() : null;
                break;
            // Constants without a case, such as PAGE_URL, DOMAIN or GDPR_CONSENT, land here and
            // yield null.
            default:
                break;
        }

        // Shared exit for the cases that break: result is still null unless the case assigned it.
        value = result;
        return value;
    }
}
