/*
 * Holds one process-wide dependency graph built around a GlobalAppToggle. initComponent must run
 * before getComponent, which returns null until then, and each later call replaces the graph.
 */
package com.calteto.syrifen_kernel;

import com.calteto.syrifen_kernel.dagger.AppComponent;
import com.calteto.syrifen_kernel.dagger.DaggerAppComponent;
import com.calteto.syrifen_kernel.dagger.modules.ConfigModule;
import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;

public class DaggerCore
{
    private static AppComponent mComponent;

    public static AppComponent getComponent() {
        return mComponent;
    }

    public static void initComponent(GlobalAppToggle globalAppToggle)
    {
        mComponent = DaggerAppComponent
                .builder()
                .configModule(new ConfigModule(globalAppToggle))
                .build();
    }
}
