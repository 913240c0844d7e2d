package com.ad.core.video

import android.app.Activity
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.SurfaceHolder
import com.ad.core.adFetcher.AdFixtures.requestAds
import com.ad.core.adFetcher.AdFixtures.vastUrl
import com.ad.core.adFetcher.AdServerRule
import com.ad.core.adManager.AdManagerSettings
import com.obleno.core.manager.DefaultAdManagerTest.ClockPlayer
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pelvolor.com.sdk.ToneFixtures.idleUntil
import java.util.concurrent.CopyOnWriteArrayList

/** The video view of the app's layout, on the video view id of the ad manager that plays a video ad. */
@RunWith(RobolectricTestRunner::class)
class AdVideoViewTest {
    @get:Rule
    val rule = AdServerRule()
    private val server = rule.server

    @Test
    fun theVideoViewGivesItsSurfaceToTheAdsPlayerAndFollowsItsPlayState() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = AdVideoView(activity)
        val states = CopyOnWriteArrayList<AdVideoPlayState>()
        val playStateListener = object : AdVideoView.PlayStateListener {
            override fun onVideoPlayStateChanged(adVideoView: AdVideoView, playState: AdVideoPlayState) { states.add(playState) }
        }
        view.setPlayStateListener(playStateListener)
        activity.setContentView(view)
        idleUntil { view.surfaceView != null }
        // the system has created the surface view's surface
        val surface = Surface(SurfaceTexture(0))
        view.surfaceCreated(object : SurfaceHolder by shadowOf(view.surfaceView).fakeSurfaceHolder {
            override fun getSurface() = surface
        })

        server.bookInline("6", 2)
        val player = ClockPlayer().apply { seconds = 2 }
        val manager = requestAds(vastUrl(server, "6")).first!!
        manager.adManagerSettings = AdManagerSettings.Builder().adPlayerInstance(player).videoViewId(view.getVideoViewId()).build()
        manager.prepare()
        manager.play()

        idleUntil { AdVideoPlayState.FINISHED in states }
        assertEquals(surface, player.surface)
        assertEquals(listOf(AdVideoPlayState.PLAYING, AdVideoPlayState.FINISHED), states.distinct())
    }
}
