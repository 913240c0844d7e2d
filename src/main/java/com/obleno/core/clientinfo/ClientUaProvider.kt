package com.obleno.core.clientinfo

import com.ad.core.AdSDK
import com.obleno.common.AdPlayer
import com.obleno.common.Utils

/**
 * The user agents of the [CLIENTUA] and [DEVICEUA] macros: the player and the app, and the device.
 */
object ClientUaProvider {

    fun getClientUA(player: AdPlayer?): String =
        listOfNotNull(player?.let { "${it.name}/${it.version}" }, "${AdSDK.applicationName}/${AdSDK.applicationVersion}")
            .joinToString(" ")

    fun getDeviceUA(): String = Utils.getDefaultUserAgent()
}
