/*
 * Chooses a module's lifecycle config. It returns the zc config entry under the module's moduleId
 * if that entry is a ModuleLifecycleConfig. If the entry is missing or of another type, it returns
 * the module's default configuration.
 */
package com.obleno.sdk.init

import com.ad.core.module.ModuleLifecycle
import com.ad.core.module.ModuleLifecycleConfig
import com.obleno.core.zc.ZCManager

class ModuleConfigResolver: (ModuleLifecycle<*>) -> ModuleLifecycleConfig {

    companion object {
        val instance = ModuleConfigResolver()
    }

    override fun invoke(moduleLifecycle: ModuleLifecycle<*>): ModuleLifecycleConfig {
        return ZCManager.getZcConfig().modules[moduleLifecycle.moduleId] as? ModuleLifecycleConfig ?: moduleLifecycle.defaultConfiguration()
    }
}
