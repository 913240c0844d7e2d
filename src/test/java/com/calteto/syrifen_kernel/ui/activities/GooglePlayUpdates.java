package com.calteto.syrifen_kernel.ui.activities;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Google Play's in-app update service (the host), for every test (robolectric.properties): the app-update library's
 * own fake manager, with no update unless a test sets one.
 */
@Implements(AppUpdateManagerFactory.class)
public class GooglePlayUpdates {
    static FakeAppUpdateManager play;

    @Implementation
    public static AppUpdateManager create(Context context) {
        return play = play != null ? play : new FakeAppUpdateManager(context);
    }

    static FakeAppUpdateManager updateAvailable() {
        play = new FakeAppUpdateManager(RuntimeEnvironment.getApplication());
        play.setUpdateAvailable(5, AppUpdateType.IMMEDIATE);
        return play;
    }
}
