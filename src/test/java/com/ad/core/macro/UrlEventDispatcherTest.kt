package com.ad.core.macro

import android.os.Looper
import com.ad.core.utils.phone.Session
import com.syrifen.stubs.AdServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket
import java.time.Duration

/** Tracking URLs are fired, with macro expansion, and retried with back-off while the network fails. */
@RunWith(RobolectricTestRunner::class)
class UrlEventDispatcherTest {
    private val servers = mutableListOf<AdServer>()
    private val results = mutableListOf<Pair<Boolean, String>>()

    @After
    fun stopServers() {
        servers.forEach { it.stop() }
        UrlEventDispatcher.cleanup()
    }

    private fun server(port: Int = 0) = AdServer(port).also { servers.add(it) }

    /** Runs the main looper until [count] results have come back. */
    private fun awaitResults(count: Int) {
        val deadline = System.nanoTime() + 10_000_000_000
        while (results.size < count && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertEquals(count, results.size)
    }

    private fun advance(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun aTrackingUrlIsFiredWithItsMacrosExpanded() {
        val server = server()
        val base = server.start()

        UrlEventDispatcher.fireWithMacroExpansion("$base/track/start?cb=[CACHEBUSTING]", MacroContext(cacheBusting = 4242)) { ok, url ->
            results.add(ok to url)
        }

        awaitResults(1)
        assertEquals(listOf(true to "$base/track/start?cb=4242"), results)
        assertEquals(listOf("/track/start?cb=4242"), server.hits())
    }

    @Test
    fun aFailedConnectionIsRetriedWithGrowingDelaysAndAnAnswerIsNot() {
        val port = ServerSocket(0).use { it.localPort }
        val url = "http://127.0.0.1:$port/track/impression"

        UrlEventDispatcher.fireWithoutMacroExpansion(url) { ok, u -> results.add(ok to u) }
        val deadline = System.nanoTime() + 10_000_000_000
        while (UrlEventDispatcher.requestFailMap.isEmpty() && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // nobody listens: retried after 2 s, which fails again, then after 4 s more
        assertEquals(1, UrlEventDispatcher.requestFailMap.size)
        advance(2000)
        while (UrlEventDispatcher.requestFailMap.values.first().fails < 2 && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        val server = server(port)
        server.start()
        advance(3900)
        assertTrue(server.hits().isEmpty())
        advance(100)
        awaitResults(1)
        assertEquals(listOf(true to url), results)
        assertEquals(listOf("/track/impression"), server.hits())
        assertTrue(UrlEventDispatcher.requestFailMap.isEmpty())

        // a server's error answer is final
        UrlEventDispatcher.fireWithoutMacroExpansion("http://127.0.0.1:$port/unknown") { ok, u -> results.add(ok to u) }
        awaitResults(2)
        assertEquals(false, results[1].first)
        assertTrue(UrlEventDispatcher.requestFailMap.isEmpty())
    }

    @Test
    fun theSessionIdLastsForItsLifetime() {
        Session.updateSessionRefreshInterval(1.0)
        val id = Session.sessionId()
        assertEquals(id, Session.sessionId())
        Thread.sleep(1100)
        assertNotEquals(id, Session.sessionId())

        // with no lifetime the id is kept for the process
        Session.updateSessionRefreshInterval(0.0)
        val kept = Session.sessionId()
        Thread.sleep(1100)
        assertEquals(kept, Session.sessionId())
    }
}
