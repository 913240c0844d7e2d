/*
 * Supplies the GlobalAppToggle passed in at construction, so the dependency graph hands out that
 * one object as a singleton.
 */
package com.calteto.syrifen_kernel.dagger.modules;

import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class ConfigModule {

    private GlobalAppToggle mToggle;

    public ConfigModule(GlobalAppToggle mToggle) {
        this.mToggle = mToggle;
    }

    @Provides
    @Singleton
    GlobalAppToggle provideWheelMenuToggle() {
        return mToggle;
    }

}
