package com.obleno.datacollector.collection

import com.ad.core.utils.phone.ResultIO
import com.ad.core.utils.phone.URLDataTask
import com.obleno.common.SDKError
import com.obleno.common.Utils
import com.obleno.datacollector.DataCollectorManager
import com.obleno.datacollector.internal.model.SensorDataModel

/** With the advertising settings, builds a batch of sensor samples and sends it to the dynamic endpoint. */
internal class ConstructTaskCallback(
    private val startTime: Long,
    private val accDataList: List<SensorDataModel>?,
    private val gyroDataList: List<SensorDataModel>?,
    private val uploader: SensorDataUploader,
    private val baseUrl: String,
    private val completion: (Boolean) -> Unit
) : (String?, Boolean) -> Unit {

    override fun invoke(listenerId: String?, limitAdTracking: Boolean) {
        TrackingTaskLauncher().constructHeadersAndBodyTask(
            listenerId, limitAdTracking, startTime, accDataList, gyroDataList, uploader.zcConfigDynamic.dataFormat
        ) { success, headers, body ->
            if (!success) {
                DataCollectorManager.analyticsLogError(SDKError.SDKErrorCode.BAD_DATA_AFTER_SERIALIZATION, "dynamic")
                completion(false)
                return@constructHeadersAndBodyTask
            }
            URLDataTask(baseUrl + "dynamic", Utils.HttpMethodEnum.POST, headers, body, 60000).execute { _, result ->
                if (result is ResultIO.Success) {
                    DataCollectorManager.analyticsLogFinish("dynamic")
                    completion(true)
                } else {
                    DataCollectorManager.analyticsLogError((result.failure as? SDKError)?.sdkErrorCode, "dynamic")
                    completion(false)
                }
            }
        }
    }
}
