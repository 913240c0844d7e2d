/*
 * Reports an error under name with a null second argument, only while the manager is listening.
 */
package com.obleno.core.manager

internal class ReportLambda(val player: DefaultAdManager, val name: String) {
    fun invoke(){
        if (player.listeningToAdPlayer) {
            player.notifyError(name, null)
        }
    }
}
