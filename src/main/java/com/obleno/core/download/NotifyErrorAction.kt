/*
 * Reports the stored error message through the manager with a null second argument, only while the
 * break is active.
 */
package com.obleno.core.download

class NotifyErrorAction (val manager: AdPodcastBreakManager, val errorMessage: String) {
    suspend operator fun invoke (){
        manager.apply {
            if (active) {
                notifyError(errorMessage, null)
            }
        }
    }
}
