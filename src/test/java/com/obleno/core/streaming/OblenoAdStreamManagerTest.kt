package com.obleno.core.streaming

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.os.Looper
import com.ad.core.adBaseManager.AdBaseManager
import com.ad.core.adFetcher.AdFixtures.vastUrl
import com.ad.core.adFetcher.AdServerRule
import com.ad.core.streaming.AdManagerStreamingSettings
import com.ad.core.streaming.AdStreamManager
import com.ad.core.streaming.DvrBufferInfo
import com.ad.core.streaming.DvrMetadata
import com.calteto.syrifen_kernel.rest.ApiTest.await
import com.obleno.common.AdPlayer
import com.obleno.core.streaming.internal.model.DvrSession
import com.syrifen.stubs.StreamServer
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import pelvolor.com.sdk.ToneFixtures.idleUntil
import java.net.URLEncoder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.file.Files
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** A live stream played by the stream ad manager, as an app plays it: an ad break announced in its title, and a DVR stream. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AudioOutput::class])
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

    private fun hit(event: String) = server.hits().contains("/track/$event?zone=5")

    @Test
    fun anAdBreakInTheStreamsTitleIsPlayedAsAnAdWithItsTracking() {
        server.bookInline("5", 3)
        val stream = StreamServer(endlessWav(), "audio/wav", "Ad Radio",
            "adwData=duration=3,adId=break-1,url=" + URLEncoder.encode(vastUrl(server, "5"), "UTF-8") + ",")
        val manager = OblenoAdStreamManager(null)
        manager.addListener(listener)
        manager.play(stream.start())
        try {
            idleUntil { "adBreakStarted" in events }
            assertTrue(events.any { it.startsWith("adwData=duration=3,adId=break-1,url=") })
            // the break's time runs on the clock: it stands still while the server is waited for
            await { hit("impression") && hit("start") }

            // the listener turns the device's volume down and up again during the ad (checked every 250 ms)
            val audio = RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            await { hit("mute") }
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            await { hit("unmute") }

            idleUntil { "adBreakEnded" in events }
            await { listOf("firstQuartile", "midpoint", "thirdQuartile", "complete").all(::hit) }
        } finally {
            manager.stop()
            stream.stop()
        }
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

    /** One second of silence (8-bit, 8 kHz) whose header announces an endless stream (the server sends it over and over). */
    @Test
    fun aDvrAnswerLackingAFieldOrOfAnotherTypeIsNoAnswer() {
        assertNull(DvrMetadata.fromJson("{\"buffer-info\":{\"start\":1}}"))
        assertNull(DvrSession.fromJson("{\"parameters\":5}"))
    }

    private fun endlessWav() = Files.createTempFile("stream", ".wav").also { file ->
        val wav = ByteBuffer.allocate(44 + 8000).order(ByteOrder.LITTLE_ENDIAN)
        wav.put("RIFF".toByteArray()).putInt(-1).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(8000).putInt(8000).putShort(1).putShort(8).put("data".toByteArray()).putInt(-1)
        Files.write(file, wav.array())
    }
}
