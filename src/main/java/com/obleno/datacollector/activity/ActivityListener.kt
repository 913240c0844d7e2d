package com.obleno.datacollector.activity

/** Told when the activity-recognition transition updates have been (un)registered, or have failed to be. */
interface ActivityListener {
    fun onActivityTransitionsUpdated()
}
