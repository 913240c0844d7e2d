package com.obleno.datacollector.collection

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.ad.core.AdSDK
import com.ad.core.AdvertisementSettings
import com.obleno.common.SDKError
import com.obleno.common.log.AdLogger
import com.obleno.common.log.LogType
import com.obleno.core.zc.ZCManager
import com.obleno.datacollector.DataCollectorManager
import com.obleno.datacollector.config.ConfigDataCollector
import com.obleno.datacollector.config.ConfigDynamic
import com.obleno.datacollector.internal.model.DynamicEndpointModel
import com.obleno.datacollector.internal.model.SensorDataModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Every cycleInterval seconds it collects sensor samples for collectDuration seconds, then uploads
 * what was buffered.
 */
class SensorDataUploader {
    private var scheduler: ScheduledThreadPoolExecutor? = null
    private var cycleFuture: ScheduledFuture<*>? = null
    private var stopFuture: ScheduledFuture<*>? = null

    private var activelyCollecting: Boolean = false
    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null
    private var gyroscope: Sensor? = null
    internal var collectorStartEpoch: Long? = null

    internal var baseURL: String? = null
    internal var zcConfigDynamic = ConfigDynamic()
    private val zcListener = DynamicConfigListener(this)

    internal val accDataList = mutableListOf<SensorDataModel>()
    internal val gyroDataList = mutableListOf<SensorDataModel>()

    private val accelerometerListener = SensorSampleListener(this)

    /**
     * Samples are appended under the uploader's lock, the same lock used to drain the lists.
     */
    private val gyroscopeListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent?) {
            event?.let {
                synchronized(this@SensorDataUploader) {
                    val rawData = it
                    gyroDataList.add(SensorDataModel(
                        x = rawData.values[0].toDouble(),
                        y = rawData.values[1].toDouble(),
                        z = rawData.values[2].toDouble(),
                        epochTs = rawData.timestamp,
                        background = !AdSDK.isInForeground,
                        accuracy = rawData.accuracy
                    ))
                }
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    }

    internal val isActivelyCollecting: Boolean
        get() {
            return activelyCollecting
        }

    fun startCollection() {
        synchronized(this) {
            collectorStartEpoch = System.currentTimeMillis()
            setCollecting(true)
        }
        // Each start replaces the pending stop. A collectDuration of 2.5 gives 2500 ms. With no
        // scheduler, before initialize or after cleanup, no stop is scheduled.
        stopFuture?.cancel(false)
        stopFuture = scheduler?.schedule(Runnable { synchronized(this) { setCollecting(false) } }, (1000.0 * zcConfigDynamic.collectDuration).toLong(), TimeUnit.MILLISECONDS)
    }

    fun scheduleCycle() {
        // A frequency of 0 turns that sensor off, so at least one must be nonzero. The first run
        // starts at delay 0; a cycleInterval of 60 gives 60000 ms.
        if (zcConfigDynamic.enabled && (zcConfigDynamic.accelerometer.frequency != 0 || zcConfigDynamic.gyroscope.frequency != 0)) {
            cycleFuture?.cancel(false)
            cycleFuture = scheduler?.scheduleAtFixedRate(Runnable { startCollection() }, 0, (1000.0 * zcConfigDynamic.cycleInterval).toLong(), TimeUnit.MILLISECONDS)
        }
    }

    /**
     * Setting the current value again does nothing, so repeated stops never upload twice.
     */
    fun setCollecting(newValue: Boolean) {
        if (newValue == activelyCollecting) {
            return
        }
        activelyCollecting = newValue
        if (newValue) {
            if (!zcConfigDynamic.enabled) {
                // The flag is reverted so a later start can try again.
                activelyCollecting = false
                return
            }
            if (zcConfigDynamic.accelerometer.frequency != 0) {
                // The period is in microseconds: 50 Hz gives 20000. Skipping 0 avoids dividing by
                // zero.
                sensorManager?.registerListener(accelerometerListener, accelerometer, 1000000 / zcConfigDynamic.accelerometer.frequency)
            }
            if (zcConfigDynamic.gyroscope.frequency != 0) {
                sensorManager?.registerListener(gyroscopeListener, gyroscope, 1000000 / zcConfigDynamic.gyroscope.frequency)
            }
        } else {
            sensorManager?.unregisterListener(accelerometerListener)
            sensorManager?.unregisterListener(gyroscopeListener)
            // collectorStartEpoch is null when no collection ran, so nothing is sent. The clear
            // below drops samples that arrived after sendData drained the lists.
            collectorStartEpoch?.let(::sendData)
            collectorStartEpoch = null
            synchronized(this) {
                accDataList.clear()
                gyroDataList.clear()
            }
        }
    }

    /**
     * forceReset (from initialize) always schedules the cycle. baseURL changes take effect without
     * a restart.
     */
    internal fun updateData(forceReset: Boolean, dataCollectorConfig: ConfigDataCollector) {
        AdLogger.log(LogType.d, "Collector", "dynamic enabled:${dataCollectorConfig.enabled}")
        baseURL = dataCollectorConfig.baseURL
        val newZcConfigDynamic = dataCollectorConfig.endpoints.dynamic
        var reset = forceReset
        // A changed dynamic config stops the running collection and restarts the cycle
        if (!reset && (zcConfigDynamic.enabled != newZcConfigDynamic.enabled ||
                zcConfigDynamic.maxUploadSamplesCount != newZcConfigDynamic.maxUploadSamplesCount ||
                zcConfigDynamic.collectDuration != newZcConfigDynamic.collectDuration ||
                zcConfigDynamic.cycleInterval != newZcConfigDynamic.cycleInterval ||
                zcConfigDynamic.accelerometer != newZcConfigDynamic.accelerometer ||
                zcConfigDynamic.gyroscope != newZcConfigDynamic.gyroscope)) {
            cycleFuture?.cancel(false)
            cycleFuture = null
            stopFuture?.cancel(false)
            stopFuture = null
            synchronized(this) {
                setCollecting(false)
                reset = true
            }
        }
        // Assigned after the stop and before scheduleCycle, which reads the new intervals.
        zcConfigDynamic = dataCollectorConfig.endpoints.dynamic
        if (reset) { scheduleCycle() }
    }

    fun cleanup() {
        ZCManager.removeListener(zcListener)
        // Running tasks are interrupted. The stop below still uploads any buffered samples.
        cycleFuture?.cancel(true)
        cycleFuture = null
        stopFuture?.cancel(true)
        stopFuture = null
        synchronized(this) { setCollecting(false) }
        scheduler?.shutdownNow()
        scheduler = null
        accelerometer = null
        gyroscope = null
        sensorManager = null
    }

    fun initialize(dataCollectorConfig: ConfigDataCollector) {
        sensorManager = AdSDK.applicationContext?.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        gyroscope = sensorManager?.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
        // Shuts down any earlier scheduler so its timers stop. One thread runs start and stop
        // tasks in order.
        scheduler?.shutdownNow()
        scheduler = ScheduledThreadPoolExecutor(1)
        updateData(true, dataCollectorConfig)
        ZCManager.addListener(zcListener)
    }

    internal fun sendData(startTime: Long) {
        var dataToUpload: Pair<List<SensorDataModel>, List<SensorDataModel>>
        synchronized(this) {
            // Copies and clears under the lock so sensor callbacks can keep appending during
            // upload.
            dataToUpload = Pair(accDataList.toList(), gyroDataList.toList())
            accDataList.clear()
            gyroDataList.clear()
        }
        if (dataToUpload.first.isNotEmpty() || dataToUpload.second.isNotEmpty()) {
            makeDynamicCall(startTime, dataToUpload.first, dataToUpload.second) { }
        }
    }

    internal fun makeDynamicCall(startTime: Long,
                        accDataList: List<SensorDataModel>?,
                        gyroDataList: List<SensorDataModel>?,
                        completionBlock: (success: Boolean) -> Unit) {
        // Same rules as makeProfileCall: false on a null baseURL or a disabled config.
        if (baseURL != null) {
            if (zcConfigDynamic.enabled) {
                DataCollectorManager.analyticsLogStart("dynamic")
                var baseUrlString = baseURL as String
                if (baseUrlString.isNotEmpty() && baseUrlString.last() != '/') {
                    baseUrlString += "/"
                }

                AdvertisementSettings.getAdvertisingSettings(ConstructTaskCallback(startTime, accDataList, gyroDataList, this, baseUrlString, completionBlock))
                return
            }
        } else {
            DataCollectorManager.analyticsLogError(SDKError.SDKErrorCode.MALFORMED_URL, "dynamic")
        }
        completionBlock(false)
    }

    companion object {
        val dynamicModelJsonAdapter: JsonAdapter<DynamicEndpointModel> = Moshi.Builder().build().adapter(DynamicEndpointModel::class.java)
    }
}
