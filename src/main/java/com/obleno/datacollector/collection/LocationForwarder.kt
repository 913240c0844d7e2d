package com.obleno.datacollector.collection

import android.location.Location
import android.location.LocationListener
import android.os.Bundle

/**
 * Delegates location changes to the associated [TrackingCollector].
 */
internal class LocationForwarder(private val collector: TrackingCollector) : LocationListener {

    override fun onLocationChanged(location: Location) {
        collector.makeTrackingCall(location) {}
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

    override fun onProviderEnabled(provider: String) {}

    override fun onProviderDisabled(provider: String) {}
}
