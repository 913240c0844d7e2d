/*
 * Function-style factory returning a fresh PollingCollectorManager each time it is invoked.
 */
package com.obleno.datacollector.providers

import com.obleno.datacollector.collection.PollingCollectorManager

object PollingCollectorManagerProvider : Function0<PollingCollectorManager> {
    override fun invoke(): PollingCollectorManager = PollingCollectorManager()
}
