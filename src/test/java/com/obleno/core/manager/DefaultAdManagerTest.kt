package com.obleno.core.manager

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Surface
import com.ad.core.adBaseManager.AdData
import com.ad.core.adBaseManager.AdEvent
import com.ad.core.adFetcher.AdFixtures.requestAds
import com.ad.core.adFetcher.AdServerRule
import com.ad.core.adFetcher.AdFixtures.vastUrl
import com.ad.core.adManager.AdManager
import com.ad.core.adManager.AdManagerListener
import com.ad.core.adManager.AdManagerSettings
import com.obleno.common.AdPlayer
import com.obleno.common.macro.PlayerCapabilities
import com.obleno.common.macro.PlayerState
import com.obleno.common.video.AdVideoState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pelvolor.com.sdk.ToneFixtures.idleUntil
import java.time.Duration

/**
 * How the ad manager follows the play head: quartiles as it passes them, pause, resume, skip, a player's error.
 * Robolectric's audio output takes a whole ad at once, so here the player moves its play head by the clock.
 */
@RunWith(RobolectricTestRunner::class)
class DefaultAdManagerTest {
    @get:Rule
    val rule = AdServerRule()
    private val server = rule.server
    private val player = ClockPlayer()
    private val events = mutableListOf<String>()
    private val playheads = mutableMapOf<String, Double>()
    private lateinit var manager: AdManager

    private val listener = object : AdManagerListener {
        override fun onEventReceived(adManager: AdManager, adEvent: AdEvent) {
            val name = adEvent.type.javaClass.simpleName
            events.add(name)
            playheads[name] = adManager.currentTime
        }

        override fun onEventErrorReceived(adManager: AdManager, adData: AdData?, error: Error) {
            events.add("error: ${error.message}")
        }
    }

    private fun play(seconds: Int) {
        server.bookInline("2", seconds)
        player.seconds = seconds
        manager = requestAds(vastUrl(server, "2")).first!!
        manager.adManagerSettings = AdManagerSettings.Builder().adPlayerInstance(player).build()
        manager.setListener(listener)
        manager.prepare()
        manager.play()
    }

    private fun hit(event: String) = server.hits().contains("/track/$event?zone=2")

    @Test
    fun theQuartilesAreReportedAsThePlayHeadPassesThem() {
        play(4)
        idleUntil { "AllAdsCompleted" in events }

        assertEquals(listOf("Start", "FirstQuartile", "Midpoint", "ThirdQuartile", "Complete"), events.filter { it in QUARTILES })
        assertEquals(1.0, playheads["FirstQuartile"]!!, 0.3)
        assertEquals(2.0, playheads["Midpoint"]!!, 0.3)
        assertEquals(3.0, playheads["ThirdQuartile"]!!, 0.3)
        idleUntil { hit("complete") && hit("impression") }
    }

    @Test
    fun pauseHoldsThePlayHeadResumeGoesOnAndBothAreTracked() {
        play(4)
        idleUntil { "FirstQuartile" in events }
        manager.pause()
        val pausedAt = manager.currentTime
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(pausedAt, manager.currentTime, 0.0)
        assertEquals("DidPausePlaying", events.last())
        idleUntil { hit("pause") }

        manager.resume()
        idleUntil { "AllAdsCompleted" in events }
        assertTrue("DidResumePlaying" in events)
        idleUntil { hit("resume") && hit("complete") }
    }

    @Test
    fun aSkippedAdIsTrackedAsSkippedAndNotAsComplete() {
        play(4)
        idleUntil { "FirstQuartile" in events }
        manager.skipAd()
        idleUntil { "AllAdsCompleted" in events }

        assertTrue("DidSkip" in events)
        assertFalse("Complete" in events)
        idleUntil { hit("skip") }
        assertFalse(hit("complete"))
    }

    @Test
    fun aPlayerErrorIsTheListenersErrorEventAndHitsTheAdsErrorUrl() {
        play(4)
        idleUntil { "Start" in events }
        player.listeners.forEach { it.onError("decoder failed") }

        assertEquals("error: decoder failed", events.last())
        idleUntil { server.hits().contains("/track/error?zone=2&code=400") }
    }

    /** Plays an ad of [seconds] by Robolectric's clock, on the main looper. */
    class ClockPlayer : AdPlayer {
        val listeners = mutableListOf<AdPlayer.Listener>()
        var seconds = 0
        private val handler = Handler(Looper.getMainLooper())
        private var playedMs = 0L
        private var startedAt: Long? = null
        private val end = Runnable {
            playedMs = seconds * 1000L
            startedAt = null
            listeners.toList().forEach { it.onEnded() }
        }

        override val name = "ClockPlayer"
        override val version = "1"
        override val playerCapabilities = emptyList<PlayerCapabilities>()
        override val playerState = emptyList<PlayerState>()
        override var cacheAssetsHint = false
        override var enqueueEnabledHint = false
        override val isBufferingWhilePaused = false
        override var volume = 1f
        override val currentTime get() = (playedMs + (startedAt?.let { SystemClock.uptimeMillis() - it } ?: 0)) / 1000.0
        override val duration: Double? get() = seconds.toDouble()

        override fun load(creativeUrlString: String) {
            playedMs = 0
            startedAt = null
            listeners.toList().forEach { it.onLoading(0); it.onLoadingFinished(0) }
        }

        override fun play() {
            if (startedAt != null) return
            startedAt = SystemClock.uptimeMillis()
            handler.postDelayed(end, seconds * 1000L - playedMs)
            listeners.toList().forEach { if (playedMs == 0L) it.onPlay() else it.onResume() }
        }

        override fun pause() {
            val started = startedAt ?: return
            playedMs += SystemClock.uptimeMillis() - started
            startedAt = null
            handler.removeCallbacks(end)
            listeners.toList().forEach { it.onPause() }
        }

        override fun reset() = handler.removeCallbacks(end)
        override fun seekToTrackEnd() {
            reset()
            listeners.toList().forEach { it.onSeekToTrackEnd(0) }
        }
        override fun seekTo(position: Double) {}
        override fun enqueue(creativeUrlString: String, index: Int) {}
        override fun dequeue(index: Int) {}
        override fun status() = if (startedAt != null) AdPlayer.Status.PLAYING else AdPlayer.Status.PAUSED
        var surface: Surface? = null
        override fun setVideoSurface(surface: Surface) { this.surface = surface }
        override fun clearVideoSurface(surface: Surface) {}
        override fun setVideoState(videoState: AdVideoState?) {}
        override fun addListener(listener: AdPlayer.Listener) { listeners.add(listener) }
        override fun removeListener(listener: AdPlayer.Listener) { listeners.remove(listener) }
    }

    private companion object {
        val QUARTILES = setOf("Start", "FirstQuartile", "Midpoint", "ThirdQuartile", "Complete")
    }
}
