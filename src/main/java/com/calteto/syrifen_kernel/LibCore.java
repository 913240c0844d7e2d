/*
 * Keeps one static set of app settings (name, share link, API endpoint, station group and app id)
 * that other code reads through getCore. initCore builds the dependency graph and this settings
 * object together, so it must run before anything that injects dependencies or reads these values.
 * getCore returns null until then.
 */
package com.calteto.syrifen_kernel;

import androidx.annotation.NonNull;

import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;

public class LibCore
{
    private static LibCore mCore;
    private String mAppName;
    private String mShareLink;
    private String mApiEndPoint;
    private String mStationGroup;

    private String mAppId;


    public static void initCore(GlobalAppToggle globalAppToggle, @NonNull String appName,
                                @NonNull String shareLink, @NonNull String apiEndPoint,
                                @NonNull String stationGroup, @NonNull String appId)
    {
        // The graph is built first, so the toggle is in place even if building the settings object
        // below fails. Each call replaces both the graph and all stored values, and nothing from
        // an earlier call carries over.
        DaggerCore.initComponent(globalAppToggle);
        mCore = new LibCore();
        mCore.mAppName = appName;
        mCore.mShareLink = shareLink;
        mCore.mApiEndPoint = apiEndPoint;
        mCore.mStationGroup = stationGroup;
        mCore.mAppId = appId;
    }

    public static LibCore getCore() {
        return mCore;
    }


    public String getAppName()
    {
        return mAppName;
    }


    public String getShareLink()
    {
        return mShareLink;
    }


    public String getApiEndPoint()
    {
        return mApiEndPoint;
    }


    public String getStationGroup()
    {
        return mStationGroup;
    }

    public String getAppId()
    {
        return mAppId;
    }
}
