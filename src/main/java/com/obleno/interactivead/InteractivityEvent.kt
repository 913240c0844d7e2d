package com.obleno.interactivead

/** What an interactive ad's action asks of the ad's playback. */
enum class InteractivityEvent {
    AD_WILL_BE_SKIPPED,
    SKIP_AD,
    EXTEND_AD
}
