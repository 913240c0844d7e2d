package com.ad.core.adFetcher

import com.ad.core.AdSDK
import com.ad.core.adManager.AdManager
import com.syrifen.stubs.AdServer
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import pelvolor.com.sdk.ToneFixtures.idleUntil
import java.net.URLEncoder

/** Asks the ad server stand-in for the ads of a zone, through the SDK's own request. */
object AdFixtures {

    fun vastUrl(server: AdServer, zone: String) =
        server.localhostUrl() + "/vast?zones=" + URLEncoder.encode("[{\"zoneId\":\"$zone\"}]", "UTF-8")

    fun requestAds(url: String): Pair<AdManager?, Error?> {
        var result: Pair<AdManager?, Error?>? = null
        AdRequestConnection(AdRequest.Builder().withUrlString(url).build()).requestAds { manager, error -> result = manager to error }
        idleUntil { result != null }
        return result!!
    }
}

/** The ad server stand-in, started with the SDK's core for each test. */
class AdServerRule : ExternalResource() {
    val server = AdServer()

    override fun before() {
        server.start()
        AdSDK.initialize(RuntimeEnvironment.getApplication())
    }

    override fun after() {
        server.stop()
        AdSDK.cleanup()
    }
}
