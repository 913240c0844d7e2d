package com.obleno.datacollector.collection

import android.location.Location
import com.ad.core.utils.phone.ResultIO
import com.ad.core.utils.phone.URLDataTask
import com.obleno.common.SDKError
import com.obleno.common.Utils
import com.obleno.datacollector.DataCollectorManager
import kotlin.jvm.internal.Ref

/**
 * Builds the tracking request for a location update and posts it to the tracking endpoint.
 */
internal class LocationTrackingCallback(
    private val location: Location,
    private val collector: TrackingCollector,
    private val baseUrlRef: Ref.ObjectRef<String?>,
    private val callback: ((success: Boolean) -> Unit)
) : Function2<String?, Boolean, Unit> {

    override fun invoke(listenerId: String?, limitAdTracking: Boolean) {
        TrackingCollector.constructHeadersAndBodyTask(
            listenerId = listenerId,
            limitAdTracking = limitAdTracking,
            location = location,
            maxPrecisionDecimals = collector.generalConfig.location.maxPrecisionDecimals,
            dataFormat = collector.trackingConfig.dataFormat
        ) { success, headers, body ->
            if (success) {
                val task = URLDataTask(
                    urlString = baseUrlRef.element + "tracking",
                    httpMethod = Utils.HttpMethodEnum.POST,
                    headers = headers,
                    body = body,
                    timeout = 60_000
                )
                task.execute { _, result ->
                    if (result is ResultIO.Success) {
                        DataCollectorManager.analyticsLogFinish("tracking")
                        callback.invoke(true)
                    } else {
                        val exception = result.failure as? SDKError
                        DataCollectorManager.analyticsLogError(exception?.sdkErrorCode, "tracking")
                        callback.invoke(false)
                    }
                }
            } else {
                DataCollectorManager.analyticsLogError(
                    SDKError.SDKErrorCode.BAD_DATA_AFTER_SERIALIZATION,
                    "tracking"
                )
                callback.invoke(false)
            }
        }
    }
}
