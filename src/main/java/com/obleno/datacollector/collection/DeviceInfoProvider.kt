package com.obleno.datacollector.collection

import android.Manifest
import android.annotation.SuppressLint
import android.app.UiModeManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.media.AudioDeviceInfo
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaRecorder
import android.media.MediaRouter
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi

import com.ad.core.utils.common.PermissionUtils
import com.ad.core.utils.common.extension.limitToDecimals
import com.ad.core.utils.phone.network.NetworkState
import com.obleno.core.OblenoCoreManager
import com.obleno.datacollector.internal.model.AudioDeviceModel
import com.obleno.datacollector.internal.model.AudioSessionModel
import com.obleno.datacollector.internal.model.BatteryModel
import com.obleno.datacollector.internal.model.BluetoothDeviceModel
import com.obleno.datacollector.internal.model.BluetoothModel
import com.obleno.datacollector.internal.model.CarrierModel
import com.obleno.datacollector.internal.model.CurrentRouteModel
import com.obleno.datacollector.internal.model.GpsModel
import com.obleno.datacollector.internal.model.LocaleModel
import com.obleno.datacollector.internal.model.OutputModel
import com.obleno.datacollector.internal.model.PlacemarksGeocodeModel
import com.obleno.datacollector.internal.model.SensorModel
import com.obleno.datacollector.internal.model.StorageInfoModel
import com.obleno.datacollector.internal.model.WifiModel

import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref

object DeviceInfoProvider {
    @SuppressLint("MissingPermission")
    fun getBatteryLevel(context: Context) =
        context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))?.let {
            try {
                it.getIntExtra(BatteryManager.EXTRA_LEVEL, -1).takeIf { level -> level >= 0 }?.let { level ->
                    it.getIntExtra(BatteryManager.EXTRA_SCALE, -1).takeIf { scale -> scale > 0 }?.let { scale ->
                        (level.toDouble() / scale.toDouble())
                    }
                }
            } catch (_: Exception) {
                null
            }
        } ?: -1.0

    @SuppressLint("MissingPermission")
    fun getLastLocation(context: Context?): Location? {
        context ?: return null
        var bestLocation: Location? = null
        if (PermissionUtils.checkCallingOrSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ) != PackageManager.PERMISSION_GRANTED &&
            PermissionUtils.checkCallingOrSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return null
        }
        try {
            val locationManager =
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

            locationManager.getProviders(true).forEach { provider ->
                locationManager.getLastKnownLocation(provider)?.takeIf { location ->
                    bestLocation?.let { bestLoc ->
                        location.time > bestLoc.time
                    } ?: (location.time > 0)
                }?.let { location ->
                    bestLocation = location
                }
            }
        } catch (_: Exception) {
            /*  NOP  */
        }
        return bestLocation
    }

    fun getGpsModel(
        context: Context?,
        lastLocation: Location,
        decimals: Int,
    ): GpsModel {
        val verticalAccuracy =
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && lastLocation.hasVerticalAccuracy()) {
                lastLocation.verticalAccuracyMeters.toDouble()
            } else {
                null
            }

        val placemarks = context?.let {
            getPlacemarksGeocodeModelFromLocation(it, lastLocation)
        }

        return GpsModel(
            latitude = lastLocation.latitude.limitToDecimals(decimals),
            longitude = lastLocation.longitude.limitToDecimals(decimals),
            altitude = lastLocation.altitude.limitToDecimals(decimals),
            speed = lastLocation.speed.toDouble(),
            timestamp = lastLocation.time,
            hAccuracy = lastLocation.accuracy.toDouble(),
            gpsVAccuracy = verticalAccuracy,
            provider = lastLocation.provider,
            placemarksGeocode = placemarks,
        )
    }

    fun getPlacemarksGeocodeModelFromLocation(
        context: Context,
        lastLocation: Location,
    ): List<PlacemarksGeocodeModel>? =
        try {
            val locations =
                Geocoder(context, Locale.ENGLISH).getFromLocation(
                    lastLocation.latitude,
                    lastLocation.longitude,
                    5,
                ) ?: emptyList()

            locations
                .map { location ->
                    val addressComponents = mutableListOf<String>()
                    for (i in 0..location.maxAddressLineIndex) {
                        addressComponents.add(location.getAddressLine(i))
                    }
                    PlacemarksGeocodeModel(
                        name = location.featureName,
                        thoroughfare = location.thoroughfare,
                        subThoroughfare = if (location.subThoroughfare != null) {
                            location.subThoroughfare
                        } else {
                            null
                        },
                        locality = location.locality,
                        subLocality = location.subLocality,
                        adminArea = location.adminArea,
                        subAdminArea = location.subAdminArea,
                        countryCode = location.countryCode,
                        countryName = location.countryName,
                        postalCode = location.postalCode,
                        address = addressComponents.takeIf { it.isNotEmpty() }?.toList(),
                        latitude = null,
                        longitude = null,
                        description = null,
                    )
                }
                .takeIf { it.isNotEmpty() }
        } catch (_: Exception) {
            null
        }

    fun getAudioSession(context: Context?): AudioSessionModel? {
        return try {
            val mediaRouter = context?.getSystemService(Context.MEDIA_ROUTER_SERVICE) as MediaRouter?
            val currentSelectedRoute = mediaRouter?.getSelectedRoute(
                MediaRouter.ROUTE_TYPE_LIVE_AUDIO,
            )
            val deviceType: String? = when {
                currentSelectedRoute?.deviceType == null -> null
                else -> currentSelectedRoute.deviceType.toString()
            }
            val currentInput: AudioDeviceModel? = when {
                deviceType == null -> null
                else ->
                    AudioDeviceModel(
                        name = currentSelectedRoute?.name.toString(),
                        type = deviceType,
                    )
            }

            AudioSessionModel(
                current = CurrentRouteModel(listOf(currentInput ?: return null)),
                availableRoutes = getAvailableRoutes(context),
            )
        } catch (_: Exception) {
            null
        }
    }

    fun getAvailableRoutes(context: Context?): CurrentRouteModel? {
        try {
            val audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            val outputs = arrayListOf<AudioDeviceModel>()
            val inputs = arrayListOf<AudioDeviceModel>()

            audioManager?.getDevices(AudioManager.GET_DEVICES_INPUTS)?.forEach {
                inputs.add(AudioDeviceModel(name = it.productName.toString(), type = it.type.toString()))
            }

            audioManager?.getDevices(AudioManager.GET_DEVICES_OUTPUTS)?.forEach {
                outputs.add(AudioDeviceModel(name = it.productName.toString(), type = it.type.toString()))
            }

            val outputsValue = outputs.takeIf { it.isNotEmpty() }
            val inputsValue = inputs.takeIf { it.isNotEmpty() }
            return when {
                inputsValue == null && outputsValue == null -> null
                else -> CurrentRouteModel(outputsValue, inputsValue)
            }
        } catch (_: Exception) {
            return null
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun getAudioOutput(context: Context?): OutputModel {
        var isPlugged = false
        var volumePercentage = -1.0
        if (context != null) {
            try {
                val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

                isPlugged = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).any {
                    it.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES ||
                        it.type == AudioDeviceInfo.TYPE_WIRED_HEADSET ||
                        it.type == AudioDeviceInfo.TYPE_USB_HEADSET
                }
                val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                if (maxVolume != 0) {
                    volumePercentage = currentVolume.toDouble() / maxVolume.toDouble()
                }
            } catch (_: Exception) {
                /* NOP */
            }
        }
        return OutputModel(plugged = isPlugged, volume = volumePercentage)
    }

    fun getSensorModelList(context: Context?): List<SensorModel>? {
        context ?: return null
        val fullSensorList = arrayListOf<SensorModel>()
        try {
            val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            sensorManager.getSensorList(Sensor.TYPE_ALL).map {
                // a sensor that fails to report its details is skipped
                try {
                    val type = SensorType.Companion.getSensorTypeName(it.type)?.rawValue
                    val isDeFault = sensorManager.getDefaultSensor(it.type) == it
                    fullSensorList.add(
                        SensorModel(
                            typeName = type,
                            isDefault = isDeFault,
                            name = it.name ?: "",
                            type = it.type,
                            vendor = it.vendor ?: "",
                            version = it.version,

                            power = it.power.toDouble(),
                            resolution = it.resolution.toDouble(),
                            minDelay = it.minDelay,
                            maxRange = it.maximumRange,
                            fifoMaxEventCount = it.fifoMaxEventCount,
                            fifoReservedEventCount = it.fifoReservedEventCount,
                            maxDelay = it.maxDelay,
                            reportingMode = it.reportingMode,
                        ),
                    )
                } catch (_: Exception) {
                    /* NOP */
                }
            }
        } catch (_: Exception) {
            /* NOP */
        }
        return fullSensorList.toList()
    }

    @SuppressLint("MissingPermission")
    fun getBrightness(context: Context?): Double {
        return try {
            Settings.System.getInt(
                context?.contentResolver,
                Settings.System.SCREEN_BRIGHTNESS,
            ) / 255.0
        } catch (_: Exception) {
            -1.0
        }
    }

    fun getCarrierModel(context: Context?): CarrierModel? {
        context ?: return null
        return try {
            val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val carrierName = (manager.networkOperatorName ?: "unknown").ifEmpty { "unknown" }
            val networkOperator = manager.networkOperator
            val countryIso = (manager.simCountryIso ?: "unknown").ifEmpty { "unknown" }
            CarrierModel(carrierName, countryIso, networkOperator)
        } catch (_: Exception) {
            null
        }
    }

    val bluetoothProfileIds = listOf(
        BluetoothProfile.HEADSET,
        BluetoothProfile.A2DP,
        BluetoothProfile.GATT,
        BluetoothProfile.GATT_SERVER,
        BluetoothProfile.SAP,
    )

    @SuppressLint("HardwareIds", "MissingPermission")
    fun getBluetoothModel(context: Context?): BluetoothModel {
        val bluetoothManager = context?.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        val permissionIssue = when (context) {
            // without a context the permission counts as not granted
            null -> 10001
            else -> {
                when {
                    android.os.Build.VERSION.SDK_INT >= 31 -> {
                        PermissionUtils.checkSelfPermission(
                            context,
                            Manifest.permission.BLUETOOTH_SCAN,
                        ) + PermissionUtils.checkSelfPermission(
                            context,
                            Manifest.permission.BLUETOOTH_CONNECT,
                        )
                    }
                    else -> PermissionUtils.checkSelfPermission(
                        context,
                        Manifest.permission.BLUETOOTH,
                    )
                }
            }
        }
        if (permissionIssue == PackageManager.PERMISSION_GRANTED && bluetoothManager != null) {
            try {
                val adapter = bluetoothManager.adapter
                if (adapter != null) {
                    val isConnected =
                        bluetoothProfileIds
                            .any { adapter.getProfileConnectionState(it).equals(BluetoothAdapter.STATE_CONNECTED) }
                    val devices = getBluetoothDevicesData(context, adapter)
                        .takeUnless { it.isEmpty() }
                    return BluetoothModel(
                        status = when (adapter.state) {
                            BluetoothAdapter.STATE_ON -> "on"
                            BluetoothAdapter.STATE_TURNING_ON -> "turning_on"
                            BluetoothAdapter.STATE_TURNING_OFF -> "turning_off"
                            // Disconnecting
                            BluetoothAdapter.STATE_DISCONNECTING -> "disconnecting"
                            // connected
                            BluetoothAdapter.STATE_CONNECTED -> "connected"
                            // connecting
                            BluetoothAdapter.STATE_CONNECTING -> "connecting"
                            // disconnected
                            BluetoothAdapter.STATE_DISCONNECTED -> "disconnected"
                            BluetoothAdapter.STATE_OFF -> "off"
                            else -> "unknown"
                        },
                        name = adapter.name,
                        isConnected = isConnected,
                        devices = devices,
                    )
                }
            } catch (_: Exception) {
                // NOP
            }
        }
        return BluetoothModel("unknown", null, null, null)
    }

    @Throws(InterruptedException::class)
    fun getBluetoothDevicesData(
        context: Context?,
        bluetoothAdapter: BluetoothAdapter,
    ): List<BluetoothDeviceModel> {
        val devices = arrayListOf<BluetoothDeviceModel>()
        try {
            bluetoothAdapter.bondedDevices.map { device ->
                devices.add(
                    BluetoothDeviceModel(
                        name = device.name ?: EMPTY,
                        address = device.address ?: EMPTY,
                        deviceClass = describeDeviceClass(device),
                        isChargeable = false,
                    ),
                )
            }
        } catch (_: Exception) {
            // NOP
        }

        if (devices.isNotEmpty()) {
            val latchRef = Ref.ObjectRef<CountDownLatch?>()
            val listener = BluetoothProfileListener(devices, bluetoothAdapter, latchRef)

            val activeProfiles = bluetoothProfileIds
                .filter { profile -> bluetoothAdapter.getProfileConnectionState(profile) == BluetoothAdapter.STATE_CONNECTED }
                .ifEmpty { null }

            latchRef.element = CountDownLatch(activeProfiles?.size ?: 0)

            activeProfiles?.forEach { profile ->
                if (!bluetoothAdapter.getProfileProxy(context, listener, profile)) {
                    latchRef.element?.countDown()
                }
            }

            latchRef.element?.await(2L, TimeUnit.MINUTES)
        }
        return devices.toList()
    }
    private fun describeDeviceClass(device: BluetoothDevice): String? {
        val deviceClassInt = device.bluetoothClass?.deviceClass ?: return null
        val msg = when (deviceClassInt) {
            BluetoothClass.Device.AUDIO_VIDEO_UNCATEGORIZED -> "AUDIO_VIDEO_UNCATEGORIZED"
            BluetoothClass.Device.AUDIO_VIDEO_CAMCORDER -> "AUDIO_VIDEO_CAMCORDER"
            BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO -> "AUDIO_VIDEO_CAR_AUDIO"
            BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE -> "AUDIO_VIDEO_HANDSFREE"
            BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES -> "AUDIO_VIDEO_HEADPHONES"
            BluetoothClass.Device.AUDIO_VIDEO_HIFI_AUDIO -> "AUDIO_VIDEO_HIFI_AUDIO"
            BluetoothClass.Device.AUDIO_VIDEO_LOUDSPEAKER -> "AUDIO_VIDEO_LOUDSPEAKER"
            BluetoothClass.Device.AUDIO_VIDEO_MICROPHONE -> "AUDIO_VIDEO_MICROPHONE"
            BluetoothClass.Device.AUDIO_VIDEO_PORTABLE_AUDIO -> "AUDIO_VIDEO_PORTABLE_AUDIO"
            BluetoothClass.Device.AUDIO_VIDEO_SET_TOP_BOX -> "AUDIO_VIDEO_SET_TOP_BOX"
            BluetoothClass.Device.AUDIO_VIDEO_VCR -> "AUDIO_VIDEO_VCR"
            BluetoothClass.Device.AUDIO_VIDEO_VIDEO_CAMERA -> "AUDIO_VIDEO_VIDEO_CAMERA"
            BluetoothClass.Device.AUDIO_VIDEO_VIDEO_CONFERENCING -> "AUDIO_VIDEO_VIDEO_CONFERENCING"
            BluetoothClass.Device.AUDIO_VIDEO_VIDEO_GAMING_TOY -> "AUDIO_VIDEO_VIDEO_GAMING_TOY"
            BluetoothClass.Device.AUDIO_VIDEO_VIDEO_DISPLAY_AND_LOUDSPEAKER -> "AUDIO_VIDEO_VIDEO_DISPLAY_AND_LOUDSPEAKER"
            BluetoothClass.Device.AUDIO_VIDEO_VIDEO_MONITOR -> "AUDIO_VIDEO_VIDEO_MONITOR"
            BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET -> "AUDIO_VIDEO_WEARABLE_HEADSET"
            else -> deviceClassInt.toString()
        }
        return msg
    }

    internal fun bluetoothProfileToString(profile: Int): String =
        when (profile) {
            BluetoothProfile.HEADSET -> "HEADSET"
            BluetoothProfile.A2DP -> "A2DP"
            BluetoothProfile.GATT -> "GATT"
            BluetoothProfile.GATT_SERVER -> "GATT_SERVER"
            BluetoothProfile.SAP -> "SAP"
            else -> profile.toString()
        }

    fun getStorageInfoModel(context: Context?): StorageInfoModel =
        StorageInfoModel(
            availableInternal = getAvailableInternalStorage(),
            totalInternal = getTotalInternalStorage(),
            availableExternal = getAvailableExternalStorage(context),
            totalExternal = getTotalExternalStorage(context),
        )

    @Suppress("DEPRECATION")
    fun getAvailableInternalStorage(): Long =
        StatFs(Environment.getDataDirectory().path).run {
            blockSizeLong * availableBlocksLong
        }

    @Suppress("DEPRECATION")
    fun getTotalInternalStorage(): Long =
        StatFs(Environment.getDataDirectory().path).run {
            blockSizeLong * blockCountLong
        }

    private fun getExternalStoragePaths(context: Context?): ArrayList<String>? =
        try {
            val externals = context?.getExternalFilesDirs(null)
            val availableExternals = externals
                ?.filterNot {
                    it.absolutePath.contains(
                        STORAGE_EMULATED_ONE,
                    )
                }
                ?.toTypedArray()
            availableExternals?.map { it.absolutePath }?.toCollection(ArrayList())
        } catch (_: Exception) {
            null
        }

    @Suppress("DEPRECATION")
    fun getAvailableExternalStorage(context: Context?): Long? {
        val paths = getExternalStoragePaths(context) ?: return null
        return when {
            paths.isEmpty() -> null
            else ->
                StatFs(paths[0]).run {
                    blockSizeLong * availableBlocksLong
                }
        }
    }

    @Suppress("DEPRECATION")
    fun getTotalExternalStorage(context: Context?): Long? {
        val paths = getExternalStoragePaths(context) ?: return null
        return when {
            paths.isEmpty() -> null
            else ->
                StatFs(paths[0]).run {
                    blockSizeLong * blockCountLong
                }
        }
    }

    fun getWifiModel(): WifiModel {
        val wifiModel = WifiModel(false)
        val networkState = OblenoCoreManager.getCurrentNetworkState()
        when {
            networkState is NetworkState.CellularConnection ||
                networkState == NetworkState.CellularPendingConnection ||
                networkState == NetworkState.UnknownConnection -> return wifiModel
            networkState is NetworkState.WifiConnectionWithFullDetails -> {
                wifiModel.connected = true
                wifiModel.ssid = networkState.ssid
                wifiModel.state = networkState.wifiState
            }
            networkState is NetworkState.WifiConnectionWithoutDetails -> {
                wifiModel.connected = true
            }
        }
        return wifiModel
    }

    private const val EMPTY = ""
    private const val STORAGE_EMULATED_ONE = "/storage/emulated/0/"

    @SuppressLint("SwitchIntDef")
    fun getUiMode(context: Context?): Int? =
        (context?.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager)?.currentModeType


    fun getBatteryModel(context: Context?): BatteryModel? {
        context ?: return null
        return BatteryModel(
            level = getBatteryLevel(context),
            status = getBatteryPluggedStatus(context),
            isCharging = isBatteryCharging(context),
        )
    }

    fun getBatteryPluggedStatus(context: Context) =
        context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))?.let { intentFilter ->
            try {
                intentFilter.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1).takeIf { it != -1 }?.let { plugged ->
                    when (plugged) {
                        BatteryManager.BATTERY_PLUGGED_AC -> "BATTERY_PLUGGED_AC"
                        BatteryManager.BATTERY_PLUGGED_USB -> "BATTERY_PLUGGED_USB"
                        BatteryManager.BATTERY_PLUGGED_WIRELESS -> "BATTERY_PLUGGED_WIRELESS"
                        else -> "BATTERY_UNPLUGGED"
                    }
                }
            } catch (e: Exception) {
                null
            }
        } ?: "BATTERY_PLUGGED_UNKNOWN"

    fun isBatteryCharging(context: Context) =
        context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))?.let { intentFilter ->
            try {
                intentFilter.getIntExtra(BatteryManager.EXTRA_STATUS, -1).let { status ->
                    status == BatteryManager.BATTERY_STATUS_CHARGING ||
                        status == BatteryManager.BATTERY_STATUS_FULL
                }
            } catch (e: Exception) {
                null
            }
        } ?: false


    fun getLocaleModel(context: Context?): LocaleModel? {
        val currentLocale = context?.resources?.configuration?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                it.locales[0]
            } else {
                null
            }
        } ?: Locale.getDefault() ?: return null

        val localeCurrency = try {
            Currency.getInstance(currentLocale).currencyCode
        } catch (e: Exception) {
            "unknown"
        }

        val localeTimezone = try {
            TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
        } catch (e: Exception) {
            "unknown"
        }

        val locale = currentLocale.displayName
        val localeLanguage = currentLocale.language
        val localeCountry = currentLocale.country
        val isDST = TimeZone.getDefault().inDaylightTime(Date())
        val dstOffset = if (isDST) {
            TimeZone.getDefault().dstSavings
        } else {
            0
        }

        return LocaleModel(
            locale = locale,
            language = localeLanguage,
            country = localeCountry,
            currency = localeCurrency,
            dstOffset = dstOffset,
            timezone = localeTimezone,
        )
    }

    @Suppress("DEPRECATION")
    fun getMicrophoneStatus(context: Context?): Int =
        if (context != null && Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            when (PermissionUtils.checkCallingOrSelfPermission(context, Manifest.permission.RECORD_AUDIO)) {
                PackageManager.PERMISSION_DENIED -> PermissionStatus.DENIED.intValue
                PackageManager.PERMISSION_GRANTED -> {
                    val sampleRate = 44100
                    val channelConfig = AudioFormat.CHANNEL_IN_MONO
                    val audioFormat = AudioFormat.ENCODING_PCM_16BIT
                    val minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat)
                    var recorder: AudioRecord? = null
                    try {
                        val buffer = ShortArray(minBufferSize)
                        recorder = AudioRecord(
                            MediaRecorder.AudioSource.MIC,
                            sampleRate,
                            channelConfig,
                            audioFormat,
                            minBufferSize,
                        )
                        recorder.startRecording()

                        val audioStatus = recorder.read(buffer, 0, buffer.size)
                        val permissionStatus =
                            if (audioStatus > 0) PermissionStatus.AUTHORIZED.intValue else PermissionStatus.RESTRICTED.intValue
                        recorder.stop()
                        permissionStatus
                    } finally {
                        recorder?.release()
                    }
                }
                else -> PermissionStatus.DENIED.intValue
            }
        } else {
            PermissionStatus.NOT_DETERMINED.intValue
        }
}
