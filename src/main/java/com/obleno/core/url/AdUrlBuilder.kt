/*
 * Assembles the ad request URI from a server string, constructor properties and shared state in
 * OblenoCoreManager and AdSDK. createUriBuilder parses the server string and copies its scheme,
 * authority, path, fragment and existing query pairs into a fresh Uri.Builder. It then appends
 * consent strings, zone data, location, app and SDK versions, permission flags, session and player
 * identifiers and a cache buster. buildSynchronizedUri and buildUri both start from
 * createUriBuilder(server) and then add advertising-identifier parameters: the first reads cached
 * settings directly, the second goes through WatchAdIdUriAppender with a callback.
 * completeUriBuild takes a finished builder, builds the URI, posts a urlDecorate event and only
 * then invokes the callback.
 */
package com.obleno.core.url

import android.Manifest
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import androidx.annotation.WorkerThread
import androidx.core.content.pm.PackageInfoCompat
import com.ad.core.AdSDK
import com.ad.core.AdvertisementSettings
import com.ad.core.router.PSP
import com.ad.core.utils.common.PermissionUtils
import com.ad.core.utils.common.extension.base64EncodedString
import com.ad.core.utils.phone.Session
import com.obleno.common.SDKError
import com.obleno.common.Utils
import com.obleno.core.OblenoCoreManager
import com.obleno.core.adFetcher.OblenoAdZone
import com.obleno.core.adFetcher.PermissionsEncoder
import com.obleno.core.privacy.CCPAConfig
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import java.util.Date
import java.util.Random

/**
 * All properties are read-only, but shared state is read at call time, so one instance can yield
 * different URIs across calls. Optional strings that are null or empty are skipped rather than
 * sent empty.
 */
class AdUrlBuilder(
    val scheme: String = "",
    val zoneAlias: String? = null,
    val duration: Long? = null,
    val zones: Set<OblenoAdZone>? = null,
    val companionZones: String? = null,
    val tagsArray: String? = null,
    val referrer: String? = null,
    val server: String = "",
    val path: String? = null,
    val palNonce: String? = null,
    val tcfv2: String? = null,
    val useRepoKey: Boolean = false,
    val isPlayingLive: Boolean = false
) {

    /**
     * Returns an unbuilt builder. For example, with scheme "https" the input "host/v1?a=1&a=2"
     * gets the scheme prepended, path "v1" appended and the pairs (a,1),(a,2) restored before any
     * SDK parameter. It throws when no player id is set.
     */
    fun createUriBuilder(input: String): Uri.Builder {
        val uriBuilder = Uri.Builder()
        val uri = if (input.startsWith("http") || input.startsWith("https")) {
            Uri.parse(input)
        } else {
            Uri.parse("$scheme://$input")
        }

        // Every value of a repeated name is kept as its own pair, so "a=1&a=2" yields two pairs
        // rather than one.
        val pairs = mutableListOf<Pair<String, String>>()
        for (key in uri.queryParameterNames) {
            uri.getQueryParameters(key).let {
                if (it.isNotEmpty()) {
                    for (value in it) {
                        pairs.add(key to value)
                    }
                }
            }
        }

        // Falls back to the scheme property when the parsed URI carries none.
        uriBuilder.scheme(uri.scheme ?: scheme)
        uriBuilder.encodedAuthority(uri.encodedAuthority)
        uri.encodedFragment?.let { uriBuilder.encodedFragment(it) }
        // A missing or empty parsed path is replaced by the path property. Otherwise one leading
        // slash is stripped, so "/v1/ads" is appended as "v1/ads" and the builder supplies the
        // single separator itself.
        uri.encodedPath.let {
            if (it == null) {
                path?.let { uriBuilder.appendEncodedPath(it) }
            } else {
                // ensure extra slashes aren't added to the beginning of the path
                if (it.isEmpty()) {
                    path?.let { uriBuilder.appendEncodedPath(it) }
                } else {
                    if (it.startsWith("/")) {
                        uriBuilder.appendEncodedPath(it.substring(1, it.length))
                    } else {
                        uriBuilder.appendEncodedPath(it)
                    }
                }
            }
        }
        // Copied pairs go in first, so the server string's own parameters lead the final query in
        // their original order.
        for (pair in pairs) {
            uriBuilder.appendQueryParameter(pair.first, pair.second)
        }
        // Append the Publisher Provided GDPR's consent to the URL builder if provided
        OblenoCoreManager.gdprConsent.stringValue()?.let {
            // Skipped only when stringValue() returns null. An empty string is still appended,
            // unlike the nonce, tags and alias checks below.
            uriBuilder.appendQueryParameter(
                OblenoParameter.GDPR.rawValue,
                it
            )
        }
        // Append the PAL Nonce to the URL builder if provided
        (palNonce).let { nonce ->
            if (!nonce.isNullOrEmpty()) {
                uriBuilder.appendQueryParameter(OblenoParameter.PAL_NONCE.rawValue, nonce)
            }
        }
        // Append the Tags Array to the URL builder if provided
        (tagsArray).let { array ->
            if (!array.isNullOrEmpty()) {
                uriBuilder.appendQueryParameter(OblenoParameter.TAGS_ARRAY.rawValue, array)
            }
        }
        // Append the Zone Alias to the URL builder if provided
        (zoneAlias).let {
            if (!it.isNullOrEmpty()) {
                uriBuilder.appendQueryParameter(OblenoParameter.ZONE_ALIAS.rawValue, it)
            }
        }
        // Append the Companion Ad Support to the URL builder
        uriBuilder.appendQueryParameter(OblenoParameter.COMPANION_ADS.rawValue, "true")
        // Append the Referrer to the URL builder if provided
        (referrer).let { zone ->
            if (!zone.isNullOrEmpty()) {
                uriBuilder.appendQueryParameter(OblenoParameter.REFERRER.rawValue, zone)
            }
        }
        // Append the Companion Zones to the URL builder if provided
        (companionZones).let { zone ->
            if (!zone.isNullOrEmpty()) {
                uriBuilder.appendQueryParameter(OblenoParameter.COMPANION_ZONE.rawValue, zone)
            }
        }
        // Append the Additional Zones to the URL builder if provided
        zones?.let { adZones ->
            val moshi = Moshi.Builder().build()
            // A fresh Moshi adapter for Set<OblenoAdZone> is built on every call. An empty set is
            // still serialized and sent as an empty JSON array.
            val type = Types.newParameterizedType(Set::class.java, OblenoAdZone::class.java)
            try {
                val adapter: JsonAdapter<Set<OblenoAdZone>> = moshi.adapter(type)
                uriBuilder.appendQueryParameter(OblenoParameter.ZONES.rawValue, adapter.toJson(adZones))
            } catch (error: IOException) { // serialization failures leave the zones parameter out
            } catch (error: NullPointerException) { // serialization failures leave the zones parameter out
            }
        }
        // Append the TCFV2 consent string to the URL builder if provided
        (tcfv2).let { consent ->
            if (!consent.isNullOrEmpty()) {
                uriBuilder.appendQueryParameter(OblenoParameter.USERCONSENT_V2.rawValue, consent)
            }
        }
        // Append the IAB GPP consent string to the URL builder if provided
        OblenoCoreManager.gppConsent?.let { consent ->
            if (consent.isNotEmpty()) {
                // A null or empty GPP string adds nothing.
                uriBuilder.appendQueryParameter(OblenoParameter.GPP_CONSENT.rawValue, consent)
            }
        }
        // Append the Duration Ad Break to the URL builder
        duration?.let {
            // Only positive durations are sent: 0 adds nothing, while 30 sends "30".
            if (it > 0) {
                uriBuilder.appendQueryParameter(OblenoParameter.DURATION.rawValue, it.toString())
            }
        }
        // Check if user has already give location permission and then attach Location
        AdSDK.applicationContext?.let { context ->
            if (PermissionUtils.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
                // This runs only after the fine-location grant above, which getLastKnownLocation
                // needs. The last fix of every enabled provider is gathered and the one with the
                // smallest accuracy radius is kept, for example 12 m over 40 m. Without any cached
                // fix, no coordinates are added.
                val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
                locationManager?.let { manager ->
                    // Getting the most accurate location
                    val mostAccurateLocation = manager.getProviders(true).mapNotNull {
                        manager.getLastKnownLocation(it)
                    }.reduceOrNull { a, b ->
                        if (b.accuracy < a.accuracy) {
                            b
                        } else {
                            a
                        }
                    }

                    // Latitude and longitude are written with Double.toString.
                    mostAccurateLocation?.let { location ->
                        uriBuilder.appendQueryParameter(
                            OblenoParameter.GPS_LAT.rawValue, location.latitude.toString()
                        )
                        uriBuilder.appendQueryParameter(
                            OblenoParameter.GPS_LONG.rawValue, location.longitude.toString()
                        )
                    }
                }
            }
        }
        AdSDK.applicationContext?.let { context ->
            val packageName: String = context.packageName
            if (context.packageManager != null) {
                try {
                    // Sent as "versionName:versionCode", for example "2.1:45". A null versionName
                    // becomes "null:45". A NameNotFoundException only prints the stack trace and
                    // leaves the parameter out.
                    val packageInfo: PackageInfo = context.packageManager.getPackageInfo(packageName, 0)
                    val versionName: String? = packageInfo.versionName
                    val versionCode: Long = PackageInfoCompat.getLongVersionCode(packageInfo)
                    val appVersion = "$versionName:$versionCode"
                    uriBuilder.appendQueryParameter(OblenoParameter.APP_VERSION.rawValue, appVersion)
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
            }
        }
        // Append the SDK version to the URL builder
        val version = sdkVersion
        // Read through the companion's shared SdkVersionProvider.
        uriBuilder.appendQueryParameter(OblenoParameter.SDK_VERSION.rawValue, version)
        // Append the timestamp to the URL builder
        uriBuilder.appendQueryParameter(OblenoParameter.TIMESTAMP.rawValue, System.currentTimeMillis().toString())
        // Append the permissions to the URL builder
        uriBuilder.appendQueryParameter(OblenoParameter.APP_PERMISSIONS.rawValue, PermissionsEncoder.getOblenoPermissionsString())

        AdSDK.applicationContext?.let { context ->
            val calendarPermission = PermissionUtils.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR)
            // Unlike the later permission flags, the calendar result is always sent when a context
            // exists, mapped by toPermissionChar: '1' if granted, '0' if denied.
            uriBuilder.appendQueryParameter(OblenoParameter.CALENDAR_PERMISSION.rawValue, calendarPermission.toPermissionChar().toString())
        }

        // append playerId to the URL. Player id is a MUST.
        OblenoCoreManager.playerId?.let {
            // A null player id throws an SDKError after many parameters were already appended, and
            // the partly filled builder is never returned.
            uriBuilder.appendQueryParameter(OblenoParameter.PLAYER_ID.rawValue, it)
        } ?: throw SDKError.buildSdkError(SDKError.SDKErrorCode.MISSING_PLAYER_ID)

        // Append the cache buster to the URL builder
        val random: Random = Random()
        // For example, 1000 seconds and nextLong 222225 give "1000.3". Because nextLong can be
        // negative, the remainder ranges from -111110 to 111110 and can read "1000.-3".
        val number: Long = random.nextLong()
        val currentTimeSeconds: Long = System.currentTimeMillis() / 1000
        val cacheBuster: String = "${currentTimeSeconds}.${number % 111111}"
        uriBuilder.appendQueryParameter(OblenoParameter.CB.rawValue, cacheBuster)

        // append unique session id to the URL.
        uriBuilder.appendQueryParameter(OblenoParameter.SESSION_ID.rawValue, Session.sessionId())

        // appending app state
        val applicationState = if (AdSDK.isInForeground) "fg" else "bg"
        // "fg" or "bg" reflects AdSDK.isInForeground at the moment of the call.
        uriBuilder.appendQueryParameter(OblenoParameter.APP_STATE.rawValue, applicationState)

        // append audio permission to the url builder.
        AdSDK.applicationContext?.let { context ->
            if (
                PermissionUtils.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
                // This flag and the ones after it are sent only as '1' when granted. A denial
                // omits the parameter rather than sending '0'.
                uriBuilder.appendQueryParameter(OblenoParameter.SPEECH.rawValue, PackageManager.PERMISSION_GRANTED.toPermissionChar().toString())
            }
        }

        // Append that sdk is IAD capable always to the URI builder.
        uriBuilder.appendQueryParameter(OblenoParameter.SDKIAD.rawValue, "1")

        // Append if user granted WRITE_EXTERNAL_STORAGE permission.
        AdSDK.applicationContext?.let { context ->
            if (
                PermissionUtils.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
                uriBuilder.appendQueryParameter(OblenoParameter.PHOTO.rawValue, PackageManager.PERMISSION_GRANTED.toPermissionChar().toString())
            }
        }
        // Append if user granted CALL_PHONE permission.

        AdSDK.applicationContext?.let { context ->
            val hasTelephony = context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
            // CALL and PASS both need the CALL_PHONE grant plus the telephony feature. A device
            // without telephony gets neither, even with the grant.
            if (
                PermissionUtils.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED
                && hasTelephony) {
                uriBuilder.appendQueryParameter(OblenoParameter.CALL.rawValue, PackageManager.PERMISSION_GRANTED.toPermissionChar().toString())
                uriBuilder.appendQueryParameter(OblenoParameter.PASS.rawValue, PackageManager.PERMISSION_GRANTED.toPermissionChar().toString())
            }
        }
        // Append if RECORD_AUDIO permission.
        AdSDK.applicationContext?.let { context ->
            if (
                PermissionUtils.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
                // RECORD_AUDIO is checked a second time here, so a grant puts '1' under both
                // SPEECH and MIC.
                uriBuilder.appendQueryParameter(OblenoParameter.MIC.rawValue, PackageManager.PERMISSION_GRANTED.toPermissionChar().toString())
            }
        }

        // Appending bundle identifier to the URI builder.
        AdSDK.applicationContext?.let { context ->
            context.packageName?.let {
                // Sends the host app's package name.
                uriBuilder.appendQueryParameter(OblenoParameter.BUNDLE_ID.rawValue, it)
            }
        }

        // Append CCPA to the URI builder if configured.
        if (OblenoCoreManager.ccpaConfig.stringValue() != (CCPAConfig().stringValue())) {
            // Sent only when the configured string differs from that of a default-constructed
            // CCPAConfig, so an untouched configuration adds nothing.
            uriBuilder.appendQueryParameter(OblenoParameter.CCPA.rawValue, OblenoCoreManager.ccpaConfig.stringValue())
        }

        // Append TAP TAP to the URI builder
        AdSDK.applicationContext?.let { context ->
            uriBuilder.appendQueryParameter(OblenoParameter.TAP_TAP_CAPABILITY.rawValue, Utils.isTapTapCapable(context).toString())
        }

        // Append repo key to be sent to server if needed.
        if (useRepoKey) {
            // The current Unix time in seconds is XORed with a fixed constant, written as decimal
            // text, UTF-8 encoded and passed through base64EncodedString. The value therefore
            // changes every second.
            val key = ((Date().time / 1000).xor(0xCE598F0DL)).toString().encodeToByteArray().base64EncodedString()
            uriBuilder.appendQueryParameter(OblenoParameter.REPOKEY.rawValue, key)
        }

        // Append playing live parameter to be sent to server if needed.
        if (isPlayingLive) {
            // Only "true" is ever sent; when isPlayingLive is false, the parameter is absent.
            uriBuilder.appendQueryParameter(OblenoParameter.PLAY_LIVE.rawValue, "true")
        }

        // Left unbuilt so buildSynchronizedUri or the buildUri path can still append advertising
        // parameters.
        return uriBuilder
    }

    @WorkerThread
    fun buildSynchronizedUri(): Uri {
        val uriBuilder: Uri.Builder = this.createUriBuilder(server)
        // Positional destructuring: reordering the components of cachedAdvertising would silently
        // swap these three values.
        val (advertisingId, isLimitedAdTracking, ifaType) = AdvertisementSettings.cachedAdvertising
        uriBuilder.appendQueryParameter(OblenoParameter.LISTENER_ID.rawValue, advertisingId)
        // Encodes the flag as "1" or "0", the same as addLimitAdTracking.
        val limitAdTracking: String = if (isLimitedAdTracking) "1" else "0"
        uriBuilder.appendQueryParameter(OblenoParameter.LIMIT_AD_TRACKING.rawValue, limitAdTracking)
        uriBuilder.appendQueryParameter(OblenoParameter.IFA_TYPE.rawValue, ifaType.rawValue)
        // For AMAZON_DEVICE the advertising id goes out a second time under IFA. For every other
        // type it travels only as LISTENER_ID.
        if (ifaType == AdvertisementSettings.IfaType.AMAZON_DEVICE) {
            uriBuilder.appendQueryParameter(OblenoParameter.IFA.rawValue, advertisingId)
        }

        return uriBuilder.build()
    }

    /**
     * completionBlock is not called here. It is handed, with this instance and the prepared
     * builder, to WatchAdIdUriAppender, which getAdvertisingSettingsWithIfaType receives.
     * createUriBuilder still runs on the caller's thread, so a missing player id throws before
     * anything is handed off.
     */
    fun buildUri(completionBlock: (Uri) -> Unit) {
        val uriBuilder: Uri.Builder = this.createUriBuilder(server)
        AdvertisementSettings.getAdvertisingSettingsWithIfaType(WatchAdIdUriAppender(this, uriBuilder, completionBlock))
    }

    /**
     * Each of these helpers appends one advertising-related parameter to the given builder, using
     * the same parameter names as buildSynchronizedUri.
     */
    private fun addIfa(uriBuilder: Uri.Builder, ifa: String?) {
        uriBuilder.appendQueryParameter(OblenoParameter.IFA.rawValue, ifa)
    }

    private fun addIfaType(uriBuilder: Uri.Builder, ifaType: AdvertisementSettings.IfaType) {
        uriBuilder.appendQueryParameter(OblenoParameter.IFA_TYPE.rawValue, ifaType.rawValue)
    }

    /**
     * "1" when tracking is limited, "0" otherwise.
     */
    private fun addLimitAdTracking(uriBuilder: Uri.Builder, isLimitedAdTracking: Boolean) {
        val limitAdTracking: String = if (isLimitedAdTracking) "1" else "0"
        uriBuilder.appendQueryParameter(OblenoParameter.LIMIT_AD_TRACKING.rawValue, limitAdTracking)
    }

    private fun addListenerId(uriBuilder: Uri.Builder, listenerId: String?) {
        uriBuilder.appendQueryParameter(OblenoParameter.LISTENER_ID.rawValue, listenerId)
    }

    // Builds the final URI, reports it to the data collector and hands it to the caller
    internal fun completeUriBuild(
        uriBuilder: Uri.Builder,
        isLimitAdTrackingEnabled: Boolean,
        advertisingId: String?,
        completionBlock: (Uri) -> Unit
    ) {
        // The URI is built once, so the event's uriString and the value passed to the callback are
        // the same string.
        val uri = uriBuilder.build()
        val params = mutableMapOf<String, Any>(
            "uriString" to uri.toString(),
            "isLimitAdTrackingEnabled" to isLimitAdTrackingEnabled
        )
        // The map's values are non-null Any, so a null advertising id is left out of the event
        // rather than stored.
        if (advertisingId != null) {
            params["advertisingID"] = advertisingId
        }
        // The event is posted before completionBlock runs, so it goes out whatever the callback
        // does afterwards.
        PSP.sendEvent(listOf("obleno-data-collector"), "obleno-core", "urlDecorate", params)
        completionBlock(uri)
    }

    companion object {
        /**
         * One provider is shared by all builders, and sdkVersion reads through it on each access.
         */
        private val sdkVersionProvider = SdkVersionProvider()

        val sdkVersion: String
            get() = sdkVersionProvider.sdkVersion

        /**
         * Maps permission-check results to one character: granted '1', denied '0', 10001 'N', and
         * any other code 'C'.
         */
        private fun Int.toPermissionChar(): Char {
            return when (this) {
                PackageManager.PERMISSION_GRANTED -> '1'
                PackageManager.PERMISSION_DENIED -> '0'
                10001 -> 'N'
                else -> 'C'
            }
        }
    }
}
