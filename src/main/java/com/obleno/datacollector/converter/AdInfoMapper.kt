/*
 * Builds an AdInfoModel from a Polling.AdInfo message; duration, ID and epoch are passed
 * positionally, in constructor order.
 */
package com.obleno.datacollector.converter

import com.obleno.datacollector.internal.model.AdInfoModel
import com.obleno.datacollector.internal.proto.messages.Polling

internal object AdInfoMapper {
    fun instanceFromProtoStructure(adInfo: Polling.AdInfo) =
        AdInfoModel(adInfo.adDuration, adInfo.adID, adInfo.epoch)
}
