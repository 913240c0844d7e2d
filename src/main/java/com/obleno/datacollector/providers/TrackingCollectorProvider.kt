/*
 * No-argument factory that returns a new TrackingCollector on each call.
 */
package com.obleno.datacollector.providers

import com.obleno.datacollector.collection.TrackingCollector

object TrackingCollectorProvider : Function0<TrackingCollector> {
    override fun invoke(): TrackingCollector = TrackingCollector()
}
