package com.obleno.core.manager

internal class SkipAdLambda(val player: DefaultAdManager, val error: Error?) {
    fun invoke() {
        player.skipAd(error)
    }
}
