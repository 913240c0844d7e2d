/*
 * Wraps a ConfigModule as a Factory for GlobalAppToggle. Both get() and the static
 * provideWheelMenuToggle route to the module's provider method, and create() builds a factory
 * bound to one module instance.
 */
package com.calteto.syrifen_kernel.dagger.modules;

import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigModule_ProvideWheelMenuToggleFactory implements Factory<GlobalAppToggle> {
    private final ConfigModule module;

    public ConfigModule_ProvideWheelMenuToggleFactory(ConfigModule module) {
        this.module = module;
    }

    @Override
    public GlobalAppToggle get() {
        return provideWheelMenuToggle(module);
    }

    public static ConfigModule_ProvideWheelMenuToggleFactory create(ConfigModule module) {
        return new ConfigModule_ProvideWheelMenuToggleFactory(module);
    }

    public static GlobalAppToggle provideWheelMenuToggle(ConfigModule instance) {
        // If the module returns null, the call fails here with a NullPointerException carrying
        // this message, rather than later where the toggle is injected.
        return Preconditions.checkNotNull(instance.provideWheelMenuToggle(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
