package com.valtator.render.internal

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import com.valtator.internal.Logger

/** Set up a chrome client to handle console messages from the webview. */
object NimbusChromeClient : WebChromeClient() {

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        // Messages with null text are skipped but still reported as handled.
        if (consoleMessage?.message() != null) {
            Logger.log(2, consoleMessage.message())
        }

        // Always return true here to indicate that it has been handled
        return true
    }
}
