/*
 * Checks once a second for coarse or fine location permission and reposts itself until one is
 * granted. It then clears the tracker's pending retry and old listener, nulls the manager and
 * restarts location updates.
 */
package com.obleno.datacollector.collection;

import android.content.Context;
import android.location.LocationManager;

import com.ad.core.AdSDK;
import com.ad.core.utils.common.PermissionUtils;

/**
 * Waits until a location permission is granted, then restarts location updates; retries every second.
 */
public final class LocationWaitTask implements Runnable {
    public final TrackingCollector locationTracker;

    public LocationWaitTask(TrackingCollector locationTracker) {
        this.locationTracker = locationTracker;
    }

    @Override
    public final void run() {
        // With no application context yet, the permission check is skipped and the task just
        // reposts.
        Context applicationContext = AdSDK.INSTANCE.getApplicationContext();
        if (applicationContext != null) {
            TrackingCollector tracker = this.locationTracker;

            // 0 is PackageManager.PERMISSION_GRANTED; either permission is enough.
            if (PermissionUtils.INSTANCE.checkCallingOrSelfPermission(applicationContext, "android.permission.ACCESS_COARSE_LOCATION") == 0
                    || PermissionUtils.INSTANCE.checkCallingOrSelfPermission(applicationContext, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                // Removes the queued retry so it does not run alongside the restart.
                tracker.timeHandler.removeCallbacks(tracker.retryRunnable);
                // Errors from removeUpdates are swallowed, so the manager is still nulled and
                // updates are restarted.
                try {
                    LocationManager locationManager = tracker.locationManager;
                    if (locationManager != null) {
                        locationManager.removeUpdates(tracker.locationListener);
                    }
                }
                catch (Exception ignored) {
                }
                tracker.locationManager = null;
                tracker.startLocationUpdates();
                return;
            }
        }
        this.locationTracker.timeHandler.postDelayed(this, 1000);
    }
}
