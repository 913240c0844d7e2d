/*
 * Holds the module connectors, each wrapped in a ModuleContainer, and fans events and manager
 * creation out to them. When an ad break, podcast break or ad manager is created, each connector
 * first receives that manager, and its container is then registered as the manager's module
 * listener. Add, remove and clear lock the list, but the broadcast methods iterate it without that
 * lock.
 */
package com.ad.core.module

import com.obleno.core.buffering.AdBreakManager
import com.obleno.core.download.AdPodcastBreakManager
import com.obleno.core.module.ModuleContainer
import com.obleno.core.manager.DefaultAdManager

object ModuleManager {
    private val moduleContainers = ArrayList<ModuleContainer>()
    fun add(module: ModuleConnector) = synchronized(moduleContainers) {
        // A connector that equals one already held is not added a second time.
        if (moduleContainers.firstOrNull { it.connector == module } == null) {
            moduleContainers.add(ModuleContainer(module))
        }
    }

    fun remove(module: ModuleConnector) {
        synchronized(moduleContainers) {
            // Rebuilds the list without every container whose connector equals the given one. An
            // unknown connector leaves the list unchanged.
            val toRemain = moduleContainers.filterNot { it.connector == module }
            moduleContainers.clear()
            moduleContainers.addAll(toRemain)
        }
    }

    fun removeAll() = synchronized(moduleContainers) {
        moduleContainers.clear()
    }

    internal fun sendModuleEvent(moduleEvent: ModuleEvent) {
        moduleContainerList.forEach {
            it.connector.onEventReceived(moduleEvent)
        }
    }

    internal fun adBaseManagerCreatedWith(adBreakManager: AdBreakManager) {
        moduleContainerList.forEach {
            it.connector.onReceivedAdBaseManagerForModules(adBreakManager)
            adBreakManager.addModuleListener(it)
        }
    }

    internal fun adBaseManagerCreatedWith(adPodcastBreakManager: AdPodcastBreakManager) {
        moduleContainerList.forEach {
            it.connector.onReceivedAdBaseManagerForModules(adPodcastBreakManager)
            adPodcastBreakManager.addModuleListener(it)
        }
    }

    internal fun adManagerCreatedWith(adManager: DefaultAdManager) {
        moduleContainerList.forEach {
            it.connector.onReceivedAdBaseManagerForModules(adManager)
            adManager.addModuleListener(it)
        }
    }

    internal val moduleContainerList: ArrayList<ModuleContainer> get() = moduleContainers
}
