package com.obleno.datacollector.collection

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import com.ad.core.AdSDK
import com.ad.core.AdvertisementSettings
import com.ad.core.utils.common.PermissionUtils
import com.obleno.common.SDKError
import com.obleno.core.zc.ZCManager
import com.obleno.datacollector.DataCollectorManager
import com.obleno.datacollector.config.ConfigDataCollector
import com.obleno.datacollector.config.ConfigTracking
import com.obleno.datacollector.config.DataFormatEnum
import com.obleno.datacollector.internal.model.TrackingEndpointModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.Ref

/**
 * Tracks the device's location: once a location permission is granted it listens to the location providers,
 * and sends each fix, rounded to the configured precision and with its places, to the tracking endpoint.
 */
class TrackingCollector {
    @JvmField val timeHandler = Handler(Looper.getMainLooper())
    @JvmField val retryRunnable: Runnable = LocationWaitTask(this)
    @JvmField var locationManager: LocationManager? = null
    @JvmField val locationListener: LocationListener = LocationForwarder(this)

    internal var baseURL: String? = null
    internal var trackingConfig = ConfigTracking()
    internal val generalConfig
        get() = ZCManager.getZcConfig().general

    fun initialize(config: ConfigDataCollector) {
        baseURL = config.baseURL
        trackingConfig = config.endpoints.tracking
        if (trackingConfig.enabled) {
            startLocationUpdates()
        }
    }

    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {
        val context = AdSDK.applicationContext ?: return
        val granted = listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).any {
            PermissionUtils.checkCallingOrSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
        if (!granted) {
            timeHandler.postDelayed(retryRunnable, 1000)
            return
        }
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        locationManager = manager
        manager.getProviders(true).forEach {
            manager.requestLocationUpdates(it, MIN_TIME_MS, MIN_DISTANCE_M, locationListener, Looper.getMainLooper())
        }
    }

    fun cleanup() {
        timeHandler.removeCallbacks(retryRunnable)
        locationManager?.removeUpdates(locationListener)
        locationManager = null
    }

    fun makeTrackingCall(location: Location, completion: (Boolean) -> Unit) {
        val baseURL = baseURL
        if (baseURL == null) {
            DataCollectorManager.analyticsLogError(SDKError.SDKErrorCode.MALFORMED_URL, "tracking")
            completion(false)
            return
        }
        if (!trackingConfig.enabled) {
            completion(false)
            return
        }
        DataCollectorManager.analyticsLogStart("tracking")
        val baseUrlRef = Ref.ObjectRef<String?>()
        baseUrlRef.element = if (baseURL.isNotEmpty() && baseURL.last() != '/') "$baseURL/" else baseURL
        AdvertisementSettings.getAdvertisingSettings(LocationTrackingCallback(location, this, baseUrlRef, completion))
    }

    companion object {
        private const val MIN_TIME_MS = 60_000L
        private const val MIN_DISTANCE_M = 100f

        val trackingModelJsonAdapter: JsonAdapter<TrackingEndpointModel> =
            Moshi.Builder().build().adapter(TrackingEndpointModel::class.java)

        internal fun constructHeadersAndBodyTask(
            listenerId: String?,
            limitAdTracking: Boolean,
            location: Location,
            maxPrecisionDecimals: Int,
            dataFormat: DataFormatEnum,
            blockCallback: (Boolean, Map<String, String>, ByteArray) -> Unit
        ) = HeadersAndBodyTaskLauncher().constructHeadersAndBodyTask(
            listenerId, limitAdTracking, location, maxPrecisionDecimals, dataFormat, blockCallback
        )
    }
}
