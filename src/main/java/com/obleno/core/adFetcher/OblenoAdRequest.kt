package com.obleno.core.adFetcher

import android.net.Uri
import com.ad.core.adFetcher.AdRequest
import com.obleno.core.url.AdUrlBuilder

/**
 * A request for ads from an ad server's zones; [Builder.build] decorates its URL with the SDK's parameters.
 */
class OblenoAdRequest private constructor(uri: Uri) : AdRequest(uri) {

    class Builder {
        private var server = ""
        private var zones: Set<OblenoAdZone>? = null

        fun withServer(server: String) = apply { this.server = server }

        fun withZones(zones: Set<OblenoAdZone>) = apply { this.zones = zones }

        fun build(completion: (OblenoAdRequest) -> Unit) {
            AdUrlBuilder(scheme = "https", server = server, zones = zones, path = "vast").buildUri { completion(OblenoAdRequest(it)) }
        }
    }
}
