package com.obleno.datacollector.internal.model

import com.obleno.datacollector.converter.AdInfoMapper
import com.obleno.datacollector.internal.proto.messages.Polling
import com.squareup.moshi.JsonClass

/** The ad playing when the state was polled. */
@JsonClass(generateAdapter = true)
data class AdInfoModel(
    val timeInAd: Long,
    val adId: String,
    val timeStamp: Long
) {
    internal val protoStructure: Polling.AdInfo
        get() = Polling.AdInfo.newBuilder().setAdDuration(timeInAd).setAdID(adId).setEpoch(timeStamp).build()

    companion object {
        fun instanceFromProtoStructure(adInfo: Polling.AdInfo) = AdInfoMapper.instanceFromProtoStructure(adInfo)
    }
}
