package com.obleno.core.zc

import com.syrifen.stubs.AdServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pelvolor.com.sdk.ToneFixtures.idleUntil
import java.net.HttpURLConnection
import java.net.URL

/** A remote configuration that can't be had or read leaves the defaults. */
@RunWith(RobolectricTestRunner::class)
class ZCManagerTest {
    private val server = AdServer()

    @After
    fun stop() {
        server.stop()
        System.clearProperty("syrifen.zc")
    }

    private fun fetch(installationId: String): Boolean {
        var received: Boolean? = null
        ZCManager.setInstallationId(installationId) { received = it }
        idleUntil { received != null }
        return received!!
    }

    @Test
    fun aMissingOrUnreadableConfigLeavesTheDefaults() {
        val base = server.start()
        System.setProperty("syrifen.zc", base)
        for ((id, body) in listOf("good" to """{"general":{"userAgentType":"web"}}""", "bad" to "not json")) {
            (URL("$base/zc/$id").openConnection() as HttpURLConnection).run {
                requestMethod = "PUT"
                doOutput = true
                outputStream.write(body.toByteArray())
                assertEquals(204, responseCode)
            }
        }

        assertEquals(true, fetch("good"))
        assertEquals("web", ZCManager.getZcConfig().general.userAgentType)
        assertEquals(false, fetch("bad"))
        assertNull(ZCManager.getZcConfig().general.userAgentType)
        fetch("good")
        assertEquals(false, fetch("unknown"))
        assertNull(ZCManager.getZcConfig().general.userAgentType)
    }
}
