/*
 * Calls skipAd with the error when one is given, and otherwise with no arguments.
 */
package com.obleno.core.manager

internal class SkipAdLambda(val player: DefaultAdManager, val error: Error?) {
    fun invoke() {
        if (error != null) player.skipAd(error) else player.skipAd()
    }
}
