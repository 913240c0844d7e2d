/*
 * Keeps a process-wide registry of modules keyed by moduleId and drives their lifecycle. Adding
 * and removing are synchronized on the map. The bulk calls iterate it to initialize enabled
 * modules, forward activity destruction, or tear everything down.
 */
package com.ad.core.module

object ModuleLifecycleManager {
    private val modulesById = mutableMapOf<String, ModuleLifecycle<ModuleLifecycleConfig>>()

    val modulesMap: Map<String, ModuleLifecycle<ModuleLifecycleConfig>>
        get() = modulesById

    fun addModule(module: ModuleLifecycle<*>): Boolean = synchronized(modulesById) {
        // A module whose id is already registered is rejected, and the existing one stays.
        if (modulesById[module.moduleId] != null) return false

        @Suppress("UNCHECKED_CAST")
        modulesById[module.moduleId] = module as ModuleLifecycle<ModuleLifecycleConfig>
        true
    }

    fun removeModule(module: ModuleLifecycle<*>): Boolean = synchronized(modulesById) {
        modulesById.remove(module.moduleId) != null
    }

    /**
     * A module is skipped when the callback returns null or a config with enabled false. Otherwise
     * initialize runs without a completion callback.
     */
    fun initializeEnabledModules(getModuleLifecycleConfig: (module: ModuleLifecycle<*>) -> ModuleLifecycleConfig?) {
        modulesById.forEach { (_, module) ->
            val config = getModuleLifecycleConfig(module) ?: return@forEach

            if (!config.enabled) return@forEach
            module.initialize(config)
        }
    }

    fun uninitialize() {
        modulesById.values.forEach { it.uninitialize() }
        // The registry is emptied after every module is uninitialized, so modules must be added
        // again before reuse.
        modulesById.clear()
    }

    fun activityOnDestroy() {
        modulesById.forEach { it.value.activityOnDestroy() }
    }
}
