/*
 * Ends the manager's current ad, but only while the break is active.
 */
package com.obleno.core.download

class EndCurrentAdAction (val manager: AdPodcastBreakManager) {
    suspend operator fun invoke (){
        manager.apply {
            if (active) {
                endCurrentAd()
            }
        }
    }
}
