package com.ad.core.companion

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import com.ad.core.adFetcher.AdFixtures.requestAds
import com.ad.core.adFetcher.AdFixtures.vastUrl
import com.ad.core.adFetcher.AdServerRule
import com.ad.core.adManager.AdManagerSettings
import com.obleno.core.manager.DefaultAdManagerTest.ClockPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pelvolor.com.sdk.ToneFixtures.idleUntil

/** The companion banner of the ad that plays, in the app's companion view. */
@RunWith(RobolectricTestRunner::class)
class AdCompanionViewTest {
    @get:Rule
    val rule = AdServerRule()
    private val server = rule.server
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val view = AdCompanionView(activity).also { activity.setContentView(it, ViewGroup.LayoutParams(600, 500)) }

    private fun play(zone: String) {
        server.bookInline(zone, 2)
        val manager = requestAds(vastUrl(server, zone)).first!!
        manager.adManagerSettings = AdManagerSettings.Builder().adPlayerInstance(ClockPlayer().apply { seconds = 2 }).build()
        manager.prepare()
        manager.play()
    }

    @Test
    fun theCompanionOfThePlayingAdIsShownAndItsViewAndClickAreTracked() {
        server.bookCompanion("4", "HTMLResource")
        play("4")
        val web = view.frontWebView!!
        idleUntil { shadowOf(web).lastLoadDataWithBaseURL?.data?.contains("<div>Companion of zone 4</div>") == true }
        assertEquals(2, view.childCount)

        // the web view has drawn the banner, and the listener taps it
        shadowOf(web).webViewClient.onPageFinished(web, null)
        idleUntil { server.hits().contains("/track/creativeView?zone=4") }
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://advertiser.example/4")
        idleUntil { server.hits().contains("/track/companionClick?zone=4") }
        val browser = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://advertiser.example/4", browser.dataString)
    }

    @Test
    fun aCompanionWhoseHeadIsNotClosedIsShownInADefaultHead() {
        server.bookCompanion("4", "HTMLResource")
        play("4")
        val web = view.frontWebView!!
        idleUntil { shadowOf(web).lastLoadDataWithBaseURL != null }
        web.loadDataWithBaseURL(null, "<p>Banner</p><head><title>t</title>", "text/html", null, null)
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("<p>Banner</p>"))
    }

    @Test
    fun anAdWithoutCompanionLeavesTheViewEmpty() {
        play("3")
        idleUntil { server.hits().contains("/track/start?zone=3") }
        assertEquals(0, view.childCount)
        assertTrue(server.hits().none { it.contains("creativeView") })
    }
}
