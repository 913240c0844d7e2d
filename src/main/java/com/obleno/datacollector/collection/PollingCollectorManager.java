package com.obleno.datacollector.collection;

import com.ad.core.AdvertisementSettings;
import com.ad.core.module.AdBaseManagerForModules;
import com.ad.core.module.ModuleManager;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The [PollingCollectorManager] class manages a mapping between [AdBaseManagerForModules] and [PollingController].
 */
public final class PollingCollectorManager {

// NOTE: Polling collectors keyed by the ad manager they belong to.
    public final LinkedHashMap<AdBaseManagerForModules, PollingController> pollingCollectorMap = new LinkedHashMap<>();

    // NOTE: A strong reference is retained to the outsidePollingCollector.
    public PollingController outsidePollingCollector;
    public final ModuleListener moduleListener = new ModuleListener(this);

    /**
     * Activates the outside polling collector only while none of the mapped collectors is active.
     */
    public static final void updateOutsidePollingCollectorState(PollingCollectorManager manager) {
        // Same lock as cleanup; the LinkedHashMap is not thread-safe, so iteration must hold it.
        synchronized (manager.pollingCollectorMap) {
            Iterator<Map.Entry<AdBaseManagerForModules, PollingController>> iterator = manager.pollingCollectorMap.entrySet().iterator();
            boolean noneActive = true;
            while (iterator.hasNext()) {
                // Stops at the first active collector; an empty map leaves noneActive true and
                // activates the outside collector.
                if (iterator.next().getValue().isActive()) {
                    noneActive = false;
                    break;
                }
            }
            // Before the outside collector exists or after cleanup this is null and nothing
            // changes.
            PollingController outside = manager.outsidePollingCollector;
            if (outside != null) {
                outside.setActive(noneActive);
            }
        }
    }

    /**
     * Initializes the [PollingCollectorManager].
     *
     * Registers the module listener and requests the advertising settings.
     *
     * @param [completion] A completion handler passed on to the advertising settings callback.
     */
    public final void initialize(Function0<Unit> completion) {
        ModuleManager.INSTANCE.add(moduleListener);
        // The completion is handed to the settings callback, so it runs only once settings arrive.
        AdvertisementSettings.INSTANCE.getAdvertisingSettings(new CreatePollingCollectorLambda(this, completion));
    }

    /**
     * Cleans up the [PollingCollectorManager] and its collectors.
     *
     * Cleans up the outside polling collector and drops the reference to it, then cleans up the collectors of the current managers.
     */
    public final void cleanup() {
        // The outside collector is cleaned and nulled first, so a later state update can no longer
        // reactivate it.
        PollingController pollingController = this.outsidePollingCollector;
        if (pollingController != null) {
            pollingController.cleanup();
        }
        this.outsidePollingCollector = null;
        ModuleManager.INSTANCE.remove(this.moduleListener);
        // Mapped collectors are cleaned up but their entries stay in the map.
        synchronized (this.pollingCollectorMap) {
            Iterator<Map.Entry<AdBaseManagerForModules, PollingController>> it = this.pollingCollectorMap.entrySet().iterator();
            while (it.hasNext()) {
                it.next().getValue().cleanup();
            }
        }
    }

    public final PollingController getOutsidePollingCollector$obleno_data_collector_release() {
        return this.outsidePollingCollector;
    }

    /**
     * Returns the live map rather than a copy; iterating callers should hold its lock.
     */
    public final Map<AdBaseManagerForModules, PollingController> getPollingCollectorMap$obleno_data_collector_release() {
        return this.pollingCollectorMap;
    }

    public final void setOutsidePollingCollector$obleno_data_collector_release(PollingController pollingController) {
        this.outsidePollingCollector = pollingController;
    }
}
