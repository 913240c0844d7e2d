package com.ad.core.adFetcher

import com.ad.core.adFetcher.AdFixtures.requestAds
import com.ad.core.adFetcher.AdFixtures.vastUrl
import com.obleno.common.SDKError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pelvolor.com.sdk.ToneFixtures.idleUntil
import java.net.ServerSocket

/** The ad request: the wrapper chain, the hosts it may ask, and how it fails. */
@RunWith(RobolectricTestRunner::class)
class AdRequestConnectionTest {
    @get:Rule
    val rule = AdServerRule()
    private val server = rule.server

    private fun errorCode(result: Pair<*, Error?>) = (result.second as SDKError).sdkErrorCode

    /** Books zones w1 → w2 → … → w[wrappers] → the inline ad. */
    private fun bookChain(wrappers: Int) {
        for (i in 1..wrappers) server.bookWrapper("w$i", if (i == wrappers) "inline" else "w${i + 1}")
        server.bookInline("inline", 1)
    }

    @Test
    fun fiveWrappersLeadToTheAdAndASixthIsRefusedWithTheWrappersErrorUrlsHit() {
        bookChain(5)
        val five = requestAds(vastUrl(server, "w1"))
        assertNotNull(five.first)
        assertEquals(1, five.first!!.ads.size)

        bookChain(6)
        val six = requestAds(vastUrl(server, "w1"))
        assertNull(six.first)
        assertEquals(SDKError.SDKErrorCode.WRAPPER_LIMIT, errorCode(six))
        // each wrapper of the chain is told, with the VAST code of the wrapper limit
        idleUntil { server.hits().size == 6 }
        assertEquals((1..6).map { "/track/error?zone=w$it&code=302" }.toSet(), server.hits().toSet())
    }

    @Test
    fun aHostOffTheAllowListIsRefused() {
        server.bookInline("2", 1)

        val result = requestAds(vastUrl(server, "2").replace("localhost", "127.0.0.1"))

        assertNull(result.first)
        assertEquals(SDKError.SDKErrorCode.UNSUPPORTED_HOST, errorCode(result))
    }

    @Test
    fun anEmptyVastAndAnUnreachableServerEndInTheSdksError() {
        assertEquals(SDKError.SDKErrorCode.NO_ADS_OR_ERRORS_IN_VAST, errorCode(requestAds(vastUrl(server, "2"))))

        val closed = ServerSocket(0).use { it.localPort }
        val unreachable = requestAds("http://localhost:$closed/vast")
        assertNull(unreachable.first)
        assertNotNull(unreachable.second)
    }
}
