// Stand-in for the Nimbus ads SDK's rendered-ad controller and its events.
package com.valtator.render

import com.valtator.NimbusError

enum class AdEvent { COMPLETED, DESTROYED }

interface AdController {
    interface Listener {
        fun onError(error: NimbusError)
        fun onAdEvent(adEvent: AdEvent)
    }

    val listeners: MutableCollection<Listener>

    fun destroy()
}
