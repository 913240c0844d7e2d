/*
 * Bootstraps the app process: installs multidex, configures the default Realm store, initialises
 * the shared core library and its dependency component, and creates notification channels. Ad SDK
 * setup is then handed to a one-task background executor that reads feature toggles and posts each
 * SDK's initialisation back to the main thread. The static instance and the component are filled
 * in during onCreate, so their getters return null before then.
 */
package com.syrifen.syrifen;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.valtator.Nimbus;
import com.obleno.sdk.OblenoSDK;
import com.obleno.sdk.OblenoSDKConfig;
import com.calteto.syrifen_kernel.DaggerCore;
import com.calteto.syrifen_kernel.LibCore;
import com.calteto.syrifen_kernel.dagger.AppComponent;
import com.calteto.syrifen_kernel.radio_service.RadioNotificationManager;
import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SyriFenApplication extends MultiDexApplication {

    /**
     * Assigned in onCreate from DaggerCore, only after LibCore.initCore has run.
     */
    AppComponent mComponent;

    /**
     * The cast requires the process's application class to be SyriFenApplication; any other
     * application class throws ClassCastException.
     */
    public static AppComponent getComponent(Context context) {
        SyriFenApplication application = (SyriFenApplication) context.getApplicationContext();
        return application.mComponent;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate so classes in secondary dex files can load during startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getContext and the background lambdas see the instance.
        context = this;
        Realm.init(this);
        // On a schema change the stored Realm data is wiped rather than migrated.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(config);

        GlobalAppToggle globalAppToggle = new GlobalAppToggle(this, R.raw.global_toggle);
        // Must precede DaggerCore.getComponent and the LibCore.getCore calls made in the
        // background task.
        LibCore.initCore(globalAppToggle,
                getString(R.string.app_name),
                getString(R.string.share_link),
                BuildConfig.API_END_POINT,
                BuildConfig.stationGroup,
                BuildConfig.APPLICATION_ID);
        mComponent = DaggerCore.getComponent();

        // Notification channels exist only from API 26.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            RadioNotificationManager.createNotificationChannels(this);
        }

        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> {
            if(globalAppToggle.ismIsAdsEnable()){
                OblenoSDKConfig oblenoSDKConfig = new OblenoSDKConfig("YOUR_OBLENO_APP_ID",
                        "YOUR_OBLENO_APP_ID");
                new Handler(Looper.getMainLooper()).post(() -> {
                    OblenoSDK.INSTANCE.initialize(context, oblenoSDKConfig);
                });
            }

            // Nimbus ads
            if (globalAppToggle.ismIsNimbusBannerAdsEnable() || globalAppToggle.ismIsNimbusVideoAdsEnable()) {
                try {
                    // Nimbus keys are looked up by resource name in the app-id package; an
                    // exception here is swallowed and Nimbus is skipped.
                    Resources resources = getPackageManager().getResourcesForApplication(LibCore.getCore().getAppId());
                    int publishKeyId = resources.getIdentifier("nimbus_publisherKey", "string", LibCore.getCore().getAppId());
                    int apiKeyId = resources.getIdentifier("nimbus_apiKey", "string", LibCore.getCore().getAppId());
                    new Handler(Looper.getMainLooper()).post(() -> {
                        Nimbus.initialize(context, resources.getString(publishKeyId), resources.getString(apiKeyId));
                        Nimbus.testMode = false;
                    });
                } catch (Exception ignore) {
                }
            }
        });
        // Lets the queued task finish while refusing new tasks.
        executorService.shutdown();
    }

    private static SyriFenApplication context;

    public static SyriFenApplication getContext() {
        return context;
    }

}
