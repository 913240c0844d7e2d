/*
 * Builds a StorageInfoModel from a Profile.Storage message, in which each of the four internal and
 * external storage values is optional.
 */
package com.obleno.datacollector.converter

import com.obleno.datacollector.internal.model.StorageInfoModel
import com.obleno.datacollector.internal.proto.messages.Profile

object StorageInfoMapper {
    /**
     * Every field goes through a has-check, so an unset value becomes null instead of the proto
     * default, which keeps a missing value distinct from a reported one.
     */
    fun instanceFromProtoStructure(storage: Profile.Storage) = StorageInfoModel(
        availableInternal = if (storage.hasAvailableInternalStorage()) storage.availableInternalStorage else null,
        totalInternal = if (storage.hasTotalInternalStorage()) storage.totalInternalStorage else null,
        availableExternal = if (storage.hasAvailableExternalStorage()) storage.availableExternalStorage else null,
        totalExternal = if (storage.hasTotalExternalStorage()) storage.totalExternalStorage else null
    )
}
