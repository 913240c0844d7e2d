package com.obleno.core.podcast

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import com.ad.core.adBaseManager.AdBaseManager
import com.ad.core.adFetcher.AdServerRule
import com.ad.core.podcast.AdPodcastManager
import com.ad.core.podcast.AdPodcastManagerSettings
import com.obleno.common.AdPlayer
import com.obleno.core.OblenoCoreManager
import com.obleno.core.manager.DefaultAdManagerTest.ClockPlayer
import com.obleno.core.rad.RadUploader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import pelvolor.com.sdk.ToneFixtures.idleUntil
import androidx.work.Configuration
import androidx.work.WorkManager
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** A podcast with ads inserted by the server, played by the podcast ad manager as an app plays it (clock player). */
@RunWith(RobolectricTestRunner::class)
class OblenoAdPodcastManagerTest {
    @get:Rule
    val rule = AdServerRule()
    private val server = rule.server
    private val base get() = server.localhostUrl().replace("localhost", "127.0.0.1")
    private val events = CopyOnWriteArrayList<String>()
    private val player = ClockPlayer()
    private lateinit var manager: OblenoAdPodcastManager

    private val listener = object : AdPodcastManager.Listener {
        override fun willStartPlayingUrl(adPodcastManager: AdPodcastManager, url: Uri, adBreakManager: AdBaseManager?) { events.add("play $url") }
        override fun onPlayHeadReport(adPodcastManager: AdPodcastManager, elapsedSec: Double, durationSec: Double) {}
        override fun didFinishPlayingUrl(adPodcastManager: AdPodcastManager, url: Uri) { events.add("finished") }
        override fun didPausePlayingUrl(adPodcastManager: AdPodcastManager, url: Uri) {}
        override fun didResumePlayingUrl(adPodcastManager: AdPodcastManager, url: Uri) {}
        override fun adBreakEnded(adPodcastManager: AdPodcastManager, adBreakManager: AdBaseManager?) { events.add("adBreakEnded") }
        override fun adBreakStarted(adPodcastManager: AdPodcastManager, adBreakManager: AdBaseManager?) { events.add("adBreakStarted") }
        override fun onError(adPodcastManager: AdPodcastManager, error: Error?) { events.add("error ${error?.message}") }
    }

    @Before
    fun setUp() {
        OblenoCoreManager.playerId = "podcast-player"
        server.bookPodcast("show", 6)
        player.seconds = 6
        manager = OblenoAdPodcastManager(AdPodcastManagerSettings.Builder().adPlayerInstance(player).build())
        manager.addListener(listener)
    }

    @After
    fun tearDown() = manager.cleanup()

    private fun hit(event: String) = server.hits().contains("/track/$event?zone=7")

    @Test
    fun thePodcastsAdsAreReportedAsThePlayHeadPassesThem() {
        server.bookInline("7", 2)
        server.bookPodcastAd("show", 2, "7")
        manager.play(Uri.parse("$base/podcast/show.wav"))

        idleUntil { events.any { it.contains("/podcast/show.wav?") } }
        assertTrue(server.hits().isEmpty())
        // the ad's context, asked for in the listening session
        idleUntil { manager.adBreakManager?.ads?.firstOrNull()?.adParametersString?.matches(Regex("zone=7&listeningSessionID=[-0-9a-f]+")) == true }
        idleUntil { "adBreakStarted" in events && hit("impression") && hit("start") }
        assertEquals(2.0, player.currentTime, 0.2)
        assertFalse(hit("midpoint"))
        idleUntil { "adBreakEnded" in events && hit("complete") && "finished" in events }
    }

    @Test
    fun aDownloadedPodcastsAdsAreReportedOnceAndItPlaysFromTheFile() {
        // the device's network is up, and WorkManager started as the app's start-up provider starts it
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().setDefaultProcessName(Application.getProcessName()).build())
        }
        server.bookInline("7", 2)
        server.bookPodcastAd("show", 2, "7")
        val file = File(RuntimeEnvironment.getApplication().filesDir, "show.wav")
        var downloaded: Boolean? = null
        manager.download(Uri.parse("$base/podcast/show.wav"), Uri.parse(file.path)) { success, _ -> downloaded = success }
        idleUntil { downloaded != null }
        assertTrue(downloaded!! && file.length() > 0)
        idleUntil { listOf("impression", "start", "firstQuartile", "midpoint", "thirdQuartile", "complete").all(::hit) }

        val reported = server.hits().size
        manager.play(Uri.parse(file.path))
        idleUntil { "adBreakStarted" in events && "finished" in events }
        assertTrue(events.contains("play ${file.path}"))
        assertEquals(reported, server.hits().size)
    }

    @Test
    fun listeningEventsAreStoredAndUploadedAndWhatTheBeaconRefusedIsSentAgain() {
        server.refuseBeacons(true)
        manager.play(Uri.parse("$base/podcast/show.wav"))
        idleUntil { player.currentTime > 0 }
        // the player reads the podcast's RAD tag
        val rad = """{"remoteAudioData":{"podcastId":"show","trackingUrls":["$base/rad","http://127.0.0.1:1/rad"],
            "events":[{"eventTime":"00:00:01.000","label":"start"},{"eventTime":"00:00:04.000","label":"end"}]}}"""
        player.listeners.toList().forEach { it.onMetadata(listOf(AdPlayer.MetadataItem("RAD", rad))) }
        idleUntil { "finished" in events }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300))
        // the refused bundle and the one that no server took are each tried again later
        idleUntil { RadUploader.uploadSessions.count { it.retryCount == 1 } == 2 }
        assertTrue(server.beacons().isEmpty())
        server.refuseBeacons(false)
        // the uploader tries again ten seconds after the refusal
        val end = System.currentTimeMillis() + 20_000
        while (server.beacons().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
            Thread.sleep(200)
        }
        assertEquals(1, server.beacons().size)
        RadUploader.uploadSessions.clear()
        val beacon = server.beacons()[0]
        assertTrue(beacon, beacon.contains("\"label\":\"start\"") && beacon.contains("\"label\":\"end\"") && beacon.contains("\"podcastId\":\"show\""))
    }
}
