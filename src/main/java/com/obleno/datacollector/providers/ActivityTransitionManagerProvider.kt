/*
 * Factory returning a new ActivityTransitionManager on every invocation, usable as a no-argument
 * function.
 */
package com.obleno.datacollector.providers

import com.obleno.datacollector.activity.ActivityTransitionManager

object ActivityTransitionManagerProvider : Function0<ActivityTransitionManager> {
    override fun invoke(): ActivityTransitionManager = ActivityTransitionManager()
}
