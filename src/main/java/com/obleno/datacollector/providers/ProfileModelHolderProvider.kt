/*
 * Function-style factory that creates a new ProfileModelHolder on each call.
 */
package com.obleno.datacollector.providers

import com.obleno.datacollector.collection.ProfileModelHolder

object ProfileModelHolderProvider : Function0<ProfileModelHolder> {
    override fun invoke(): ProfileModelHolder = ProfileModelHolder()
}
