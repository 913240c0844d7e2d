package com.obleno.datacollector.internal.model

import com.obleno.datacollector.converter.StorageInfoMapper
import com.obleno.datacollector.internal.proto.messages.Profile
import com.squareup.moshi.JsonClass

/** Internal and external storage, available and total, in bytes. */
@JsonClass(generateAdapter = true)
data class StorageInfoModel(
    val availableInternal: Long?,
    val totalInternal: Long?,
    val availableExternal: Long?,
    val totalExternal: Long?
) {
    internal val protoStructure: Profile.Storage
        get() = Profile.Storage.newBuilder().also { b ->
            availableInternal?.let { b.setAvailableInternalStorage(it) }
            totalInternal?.let { b.setTotalInternalStorage(it) }
            availableExternal?.let { b.setAvailableExternalStorage(it) }
            totalExternal?.let { b.setTotalExternalStorage(it) }
        }.build()

    companion object {
        fun instanceFromProtoStructure(storage: Profile.Storage) = StorageInfoMapper.instanceFromProtoStructure(storage)
    }
}
