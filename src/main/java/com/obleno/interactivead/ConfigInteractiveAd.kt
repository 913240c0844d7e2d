package com.obleno.interactivead

import com.ad.core.module.ModuleLifecycleConfig

/**
 * The interactive module's configuration (the remote configuration's `modules.interactiveAd`): whether it runs, how
 * long a variable-listening speech detector keeps the microphone open at most ([maxMicOpen], seconds), and whether
 * the watch ignores the silence duration.
 */
class ConfigInteractiveAd(
    override val enabled: Boolean = true,
    val maxMicOpen: Double = 10.0,
    val ignoreSilenceDuration: Boolean = false
) : ModuleLifecycleConfig
