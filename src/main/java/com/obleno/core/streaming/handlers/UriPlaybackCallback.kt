/*
 * Plays each URI it receives through the manager's playUri with false as the second argument.
 */
package com.obleno.core.streaming.handlers

import android.net.Uri
import com.obleno.core.streaming.OblenoAdStreamManager

internal class UriPlaybackCallback(private val manager: OblenoAdStreamManager): (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        manager.playUri(uri, false)
    }
}
