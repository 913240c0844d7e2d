package com.obleno.datacollector.collection

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import com.ad.core.AdSDK
import com.obleno.datacollector.internal.model.SensorDataModel

/**
 * A [SensorEventListener] that batches raw sensor samples
 * and triggers [SensorDataUploader.sendData] when enough samples are collected.
 */
internal class SensorSampleListener(
    private val collector: SensorDataUploader
) : SensorEventListener {

    override fun onSensorChanged(event: SensorEvent?) {
        event?.let {
            if (it.values.size >= 3) {
                val valX = it.values[0].toDouble()
                val valY = it.values[1].toDouble()
                val valZ = it.values[2].toDouble()
                val sensorData = SensorDataModel(
                    x = valX,
                    y = valY,
                    z = valZ,
                    epochTs = it.timestamp,
                    background = !AdSDK.isInForeground,
                    accuracy = it.accuracy
                )

                synchronized(this) {
                    val localList = collector.accDataList
                    localList.add(sensorData)
                    if (localList.size >= collector.zcConfigDynamic.maxUploadSamplesCount) {
                        collector.collectorStartEpoch?.let { start ->
                            collector.sendData(start.toLong())
                        }
                        collector.collectorStartEpoch = System.currentTimeMillis()
                        collector.accDataList.clear()
                        collector.gyroDataList.clear()
                    }
                }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // no-op
    }
}
