/*
 * Stand-in for the IAB Open Measurement SDK (the SDK's partner build, a measurement service that no registry
 * serves): an ad session keeps what it is told (start, the ad and media events, errors, views, finish) in
 * [events], in order, and each session created is kept in [sessions]. No script is run and nothing is measured.
 */
package com.obleno.omsdk.adsession

import android.view.View
import com.obleno.omsdk.session.CreativeType
import java.util.concurrent.CopyOnWriteArrayList

class AdSession private constructor(val configuration: AdSessionConfiguration, val context: AdSessionContext) {
    val events: MutableList<String> = CopyOnWriteArrayList()
    val friendlyObstructions: MutableList<View> = CopyOnWriteArrayList()
    var adView: View? = null
        private set

    fun start() = record("start")

    fun finish() = record("finish")

    fun error(errorType: CreativeType, message: String) = record("error:$errorType:$message")

    fun registerAdView(view: View) {
        adView = view
    }

    fun addFriendlyObstruction(view: View, purpose: FriendlyObstructionPurpose, detailedReason: String?) {
        friendlyObstructions.add(view)
    }

    fun removeFriendlyObstruction(view: View) {
        friendlyObstructions.remove(view)
    }

    fun removeAllFriendlyObstructions() = friendlyObstructions.clear()

    internal fun record(event: String) {
        events.add(event)
    }

    companion object {
        val sessions: MutableList<AdSession> = CopyOnWriteArrayList()

        fun createAdSession(configuration: AdSessionConfiguration, context: AdSessionContext): AdSession =
            AdSession(configuration, context).also { sessions.add(it) }
    }
}
