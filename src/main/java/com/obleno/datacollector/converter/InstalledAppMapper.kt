/*
 * Maps a Profile.InstalledApp to an InstalledAppModel: the name is copied as is, and the installed
 * flag becomes null when absent, so unknown stays distinct from false.
 */
package com.obleno.datacollector.converter

import com.obleno.datacollector.internal.model.InstalledAppModel
import com.obleno.datacollector.internal.proto.messages.Profile

object InstalledAppMapper {
    fun instanceFromProtoStructure(installedApp: Profile.InstalledApp): InstalledAppModel = InstalledAppModel(
            installedApp.name,
            if (installedApp.hasInstalled()) installedApp.installed else null
    )
}
