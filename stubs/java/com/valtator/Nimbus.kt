// Stand-in for the Nimbus ads SDK (an ad service, not rebuilt): it holds the keys it is started with and
// answers every ad request with "no ad", so the app goes on without Nimbus ads.
package com.valtator

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.valtator.internal.Logger
import com.valtator.openrtb.request.User
import com.valtator.render.AdController
import com.valtator.request.NimbusRequest
import com.valtator.request.NimbusResponse

object Nimbus {
    @JvmField
    var testMode = false
    var publisherKey: String? = null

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

    fun showAd(request: NimbusRequest, refreshInterval: Int, viewGroup: ViewGroup, listener: Listener) = noFill(request, listener)

    fun showBlockingAd(request: NimbusRequest, activity: Activity, listener: Listener) = noFill(request, listener)

    private fun noFill(request: NimbusRequest, listener: Listener) {
        Handler(Looper.getMainLooper()).post {
            listener.onError(NimbusError("no ad for ${request.position}"))
        }
    }

    companion object {
        private var user: User? = null

        @JvmStatic
        fun setUser(user: User) {
            this.user = user
        }
    }
}
