// Stand-in for the Nimbus ads SDK (an ad service, not rebuilt): it holds the keys it is started with and fills
// each ad request with a blank ad, so the app's own paths run: a banner is a blank view put into the given view
// group, a blocking ad a blank full-screen dialog whose closing completes it. A position that a test puts in
// `unfilled` gets no ad: its request ends in `onError`.
package com.valtator

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.valtator.internal.Logger
import com.valtator.openrtb.request.User
import com.valtator.render.AdController
import com.valtator.render.AdEvent
import com.valtator.request.NimbusRequest
import com.valtator.request.NimbusResponse

object Nimbus {
    @JvmField
    var testMode = false
    var publisherKey: String? = null

    /** The positions that get no ad. */
    @JvmField
    val unfilled: MutableSet<String> = HashSet()

    @JvmStatic
    fun initialize(context: Context, publisherKey: String, apiKey: String) {
        this.publisherKey = publisherKey
        Logger.log(4, "Nimbus initialized for $publisherKey")
    }
}

class NimbusError(message: String) : Exception(message)

class NimbusAdManager {
    interface Listener {
        fun onAdResponse(response: NimbusResponse) {}
        fun onAdRendered(controller: AdController) {}
        fun onError(error: NimbusError) {}
    }

    fun showAd(request: NimbusRequest, refreshInterval: Int, viewGroup: ViewGroup, listener: Listener) =
        fill(request, listener) {
            val ad = View(viewGroup.context)
            viewGroup.addView(ad, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            BlankAd { viewGroup.removeView(ad) }
        }

    fun showBlockingAd(request: NimbusRequest, activity: Activity, listener: Listener) = fill(request, listener) {
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val close = TextView(activity).apply { text = "Close" }
        dialog.setContentView(FrameLayout(activity).apply {
            addView(close, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END))
        })
        val controller = BlankAd { dialog.setOnDismissListener(null); dialog.dismiss() }
        close.setOnClickListener { dialog.dismiss() }
        dialog.setOnDismissListener { controller.send(AdEvent.COMPLETED) }
        dialog.show()
        controller
    }

    private fun fill(request: NimbusRequest, listener: Listener, render: () -> BlankAd) {
        Handler(Looper.getMainLooper()).post {
            if (request.position in Nimbus.unfilled) {
                listener.onError(NimbusError("no ad for ${request.position}"))
            } else {
                listener.onAdResponse(NimbusResponse(request.position))
                listener.onAdRendered(render())
            }
        }
    }

    /** A rendered blank ad: `destroy` takes it away and sends `DESTROYED`. */
    private class BlankAd(private val remove: () -> Unit) : AdController {
        override val listeners: MutableCollection<AdController.Listener> = ArrayList()

        fun send(event: AdEvent) = listeners.toList().forEach { it.onAdEvent(event) }

        override fun destroy() {
            remove()
            send(AdEvent.DESTROYED)
        }
    }

    companion object {
        /** The user that the ads are targeted at. */
        @JvmField
        var user: User? = null

        @JvmStatic
        fun setUser(user: User) {
            this.user = user
        }
    }
}
