package com.ad.core.adManager

import com.ad.core.adBaseManager.AdBaseManager

/**
 * Plays the ads of an ad request: prepare them, then play, pause, resume, skip and reset.
 */
interface AdManager : AdBaseManager {
    var adManagerSettings: AdManagerSettings?

    fun prepare()
    fun play()
    fun pause()
    fun resume()
    fun reset()
    fun skipAd(error: Error)
    fun setListener(listener: AdManagerListener)
    fun removeAdManagerListener()
}
