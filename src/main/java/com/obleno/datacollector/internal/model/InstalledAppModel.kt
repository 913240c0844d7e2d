package com.obleno.datacollector.internal.model

import com.obleno.datacollector.converter.InstalledAppMapper
import com.obleno.datacollector.internal.proto.messages.Profile
import com.squareup.moshi.JsonClass

/** An app, and whether it is installed. */
@JsonClass(generateAdapter = true)
data class InstalledAppModel(
    val name: String,
    val installed: Boolean?
) {
    internal val protoStructure: Profile.InstalledApp
        get() = Profile.InstalledApp.newBuilder().setName(name).also { b -> installed?.let { b.setInstalled(it) } }.build()

    companion object {
        fun instanceFromProtoStructure(installedApp: Profile.InstalledApp) = InstalledAppMapper.instanceFromProtoStructure(installedApp)
    }
}
