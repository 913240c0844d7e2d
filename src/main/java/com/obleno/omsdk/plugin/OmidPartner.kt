package com.obleno.omsdk.plugin

import com.ad.core.AdSDK

/** The SDK as an Open Measurement partner. */
object OmidPartner {
    val hostAppVersion: String
        get() = AdSDK.applicationVersion
}
