package com.obleno.core.streaming

import android.net.Uri
import com.ad.core.adBaseManager.AdBaseManager
import com.ad.core.adFetcher.AdServerRule
import com.ad.core.streaming.AdManagerStreamingSettings
import com.ad.core.streaming.AdStreamManager
import com.ad.core.streaming.DvrBufferInfo
import com.obleno.common.AdPlayer
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pelvolor.com.sdk.ToneFixtures.idleUntil
import java.util.concurrent.CopyOnWriteArrayList

/** A DVR stream played by the stream ad manager, as an app plays it. */
@RunWith(RobolectricTestRunner::class)
class OblenoAdStreamManagerTest {
    @get:Rule
    val rule = AdServerRule()
    private val server = rule.server
    private val events = CopyOnWriteArrayList<String>()

    private val listener = object : AdStreamManager.Listener {
        override fun willStartPlayingUrl(adStreamManager: AdStreamManager, url: Uri) { events.add("play $url") }
        override fun onMetadataChanged(adStreamManager: AdStreamManager, metadataItem: AdPlayer.MetadataItem) { events.add(metadataItem.value) }
        override fun didResumePlayingUrl(adStreamManager: AdStreamManager, url: Uri) {}
        override fun didPausePlayingUrl(adStreamManager: AdStreamManager, url: Uri) {}
        override fun didFinishPlayingUrl(adStreamManager: AdStreamManager, url: Uri) {}
        override fun adBreakStarted(adStreamManager: AdStreamManager, adBaseManager: AdBaseManager) { events.add("adBreakStarted") }
        override fun adBreakEnded(adStreamManager: AdStreamManager, adBaseManager: AdBaseManager) { events.add("adBreakEnded") }
        override fun onDvrMetadataReceived(adStreamManager: AdStreamManager, dvrBufferInfo: DvrBufferInfo?) { events.add("buffer $dvrBufferInfo") }
        override fun onError(adStreamManager: AdStreamManager, error: Error) { events.add("error ${error.message}") }
    }

    @Test
    fun aDvrStreamPlaysInItsSessionAndItsBufferReachesTheListener() {
        val manager = OblenoAdStreamManager(AdManagerStreamingSettings.Builder().dvrEnabled(true).build())
        manager.addListener(listener)
        manager.play(server.localhostUrl().replace("localhost", "127.0.0.1") + "/stream/radio")

        idleUntil { events.any { it.startsWith("buffer DvrBufferInfo(maxBufferSize=3600") } }
        assertTrue(events.any { it.matches(Regex("play http://127.0.0.1:\\d+/stream/radio\\?dvrSession=[-0-9a-f]+")) })
        manager.stop()
    }
}
