package com.obleno.omsdk.plugin

import com.ad.core.module.ModuleLifecycleConfig

/** The Open Measurement module, as far as the SDK's start reads it: its configuration when the remote config names none. */
object OmsdkPlugin {
    fun defaultConfiguration(): ModuleLifecycleConfig = object : ModuleLifecycleConfig {
        override val enabled = true
    }
}
