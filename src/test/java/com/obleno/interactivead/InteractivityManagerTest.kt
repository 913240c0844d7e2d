package com.obleno.interactivead

import android.app.Activity
import android.app.DownloadManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.speech.RecognitionService
import android.speech.SpeechRecognizer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.ad.core.AdSDK
import com.ad.core.adBaseManager.AdData
import com.ad.core.adBaseManager.AdEvent
import com.ad.core.adFetcher.AdFixtures.requestAds
import com.ad.core.adFetcher.AdFixtures.vastUrl
import com.ad.core.adManager.AdManager
import com.ad.core.adManager.AdManagerListener
import com.ad.core.adManager.AdManagerSettings
import com.ad.core.module.ModuleManager
import com.obleno.core.adFetcher.OblenoAdRequest
import com.obleno.core.adFetcher.OblenoAdZone
import com.obleno.core.manager.DefaultAdManager
import com.obleno.core.manager.DefaultAdManagerTest.ClockPlayer
import com.obleno.interactivead.helper.messages.WearableMessageShakeFromWatch
import com.obleno.interactivead.internal.action.PermissionActivity
import com.obleno.sdk.OblenoSDKTest
import com.syrifen.stubs.AdServer
import com.syrifen.stubs.Watch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowSpeechRecognizer
import pelvolor.com.sdk.ToneFixtures.idleUntil

/**
 * Interactive ads, each from an ad that the SDK plays with its interactive definition (AdParameters) from the ad
 * server: the module that the Application's start registers builds its detector and actions, and the detection
 * runs the action and fires their tracking URLs. The watch is the stand-in of a paired watch.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    shadows = [OblenoSDKTest.AdsOn::class, Watch.Paired::class],
    instrumentedPackages = ["com.calteto.syrifen_kernel.toggles", "com.google.android.gms.wearable.Wearable"]
)
class InteractivityManagerTest {
    private val server = AdServer()
    private lateinit var base: String
    private var player = ClockPlayer()
    private val events = mutableListOf<String>()
    private lateinit var manager: AdManager
    private val app = RuntimeEnvironment.getApplication()
    private val sensors = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private var clock = 0L

    private val listener = object : AdManagerListener {
        override fun onEventReceived(adManager: AdManager, adEvent: AdEvent) {
            events.add(adEvent.type.javaClass.simpleName)
        }

        override fun onEventErrorReceived(adManager: AdManager, adData: AdData?, error: Error) {}
    }

    @Before
    fun start() {
        base = server.start()
        System.setProperty("syrifen.zc", base)
        System.setProperty("syrifen.adserver", server.localhostUrl())
        // the Application starts the SDK, which registers the module and initializes it once the remote config is in
        idleUntil { ModuleManager.moduleContainerList.any { it.connector == InteractivityManager } }
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        // the user is in the app: Android's ProcessLifecycleOwner (started by androidx.startup's provider, which
        // Robolectric doesn't start) tells the SDK that the app is in the foreground
        Robolectric.buildActivity(Activity::class.java).setup()
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_START)
        idleUntil { AdSDK.isInForeground }
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("syrifen.zc")
        System.clearProperty("syrifen.adserver")
        Watch.unpair()
        AdSDK.cleanup()
    }

    private fun track(event: String) = "$base/track/$event?zone=2"

    private fun tracked(event: String) = server.hits().any { it.startsWith("/track/$event?zone=2") }

    /** An action of the ad, tracked on [event]. */
    private fun action(id: String, params: String, event: String) =
        """{"id":"$id","params":$params,"trackingEvents":{"$event":["${track(event)}"]}}"""

    /** Plays an ad of [seconds] whose detector is [method] and whose actions are [actions], by their index. */
    private fun play(method: String, vararg actions: String, seconds: Int = 4) {
        val definition = """{"method":$method,"actions":{${actions.mapIndexed { i, a -> "\"$i\":$a" }.joinToString(",")}}}"""
        server.bookInline("2", seconds, definition)
        server.bookInline("3", 2)
        events.clear()
        player = ClockPlayer().also { it.seconds = seconds }
        manager = requestAds(vastUrl(server, "2")).first!!
        manager.adManagerSettings = AdManagerSettings.Builder().adPlayerInstance(player).build()
        manager.setListener(listener)
        manager.prepare()
        manager.play()
        idleUntil { "DidStartPlaying" in events }
    }

    private fun detector(id: String, params: String = "{}") =
        """{"id":"$id","params":$params,"trackingEvents":{"detected":["${track("detected")}"]}}"""

    /** Accelerometer samples of [magnitude] m/s² (gravity included), every 30 ms for [millis]. */
    private fun accelerate(magnitude: Float, millis: Int) {
        repeat(millis / 30) {
            clock += 30_000_000L
            val sample = SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)!!)
                .setTimestamp(clock).setValues(floatArrayOf(0f, 0f, magnitude)).build()
            shadowOf(sensors).sendSensorEventToListeners(sample)
        }
    }

    private fun browsed(url: String) = generateSequence { shadowOf(app).nextStartedActivity }
        .any { it.action == Intent.ACTION_VIEW && it.data == Uri.parse(url) }

    @Test
    fun aShakeAboveTheSensitivityRunsTheAdsActionGentleMovementDoesNot() {
        play(detector("shake", """{"vibrate":false}"""), action("browse", """{"url":"https://shop.example/offer"}""", "presented"))
        idleUntil { shadowOf(sensors).listeners.isNotEmpty() }

        accelerate(12f, 900)
        accelerate(SensorManager.GRAVITY_EARTH, 300)
        assertFalse(tracked("detected"))

        accelerate(20f, 450)
        idleUntil { tracked("detected") && tracked("presented") }
        assertTrue(browsed("https://shop.example/offer"))
    }

    @Test
    fun twoTapsOnTheDeviceRunTheAdsAction() {
        play(detector("tapTap", """{"vibrate":false}"""), action("skip", """{"skipOffsetInMillis":0}""", "skip"))
        idleUntil { shadowOf(sensors).listeners.isNotEmpty() }

        accelerate(16f, 30)
        accelerate(SensorManager.GRAVITY_EARTH, 60)
        assertFalse(tracked("detected"))
        accelerate(SensorManager.GRAVITY_EARTH, 180)
        accelerate(16f, 30)
        accelerate(SensorManager.GRAVITY_EARTH, 60)

        idleUntil { "DidSkip" in events && tracked("detected") && tracked("skip") }
    }

    @Test
    fun theRecognisersKeywordRunsItsActionAfterTheDetectorsPhases() {
        val watch = Watch.pair("w-1")
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        app.getSystemService(AudioManager::class.java)!!.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 5, 0)
        val recognizer = ComponentName("com.host.speech", "Recognizer")
        shadowOf(app.packageManager).addServiceIfNotPresent(recognizer)
        shadowOf(app.packageManager).addIntentFilterForService(recognizer, IntentFilter(RecognitionService.SERVICE_INTERFACE))
        play(
            detector("speech", """{"vibrate":false,"language":"en_GB","triggerKeyword":["buy"],"multipleKeywords":[{"id":1,"triggerKeyword":["skip"]}]}"""),
            action("browse", """{"url":"https://shop.example/offer"}""", "presented"),
            action("skip", """{"skipOffsetInMillis":0}""", "skip")
        )
        idleUntil { ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null && watch.received().size == 1 }
        val phone = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        assertEquals("en-GB", phone.lastRecognizerIntent.getStringExtra("android.speech.extra.LANGUAGE"))

        manager.pause()
        idleUntil { watch.received().size == 2 }
        manager.resume()
        idleUntil { watch.received().size == 3 }
        assertEquals(listOf("/start-detector", "/pause-detector", "/resume-detector"), watch.received().map { it.substringBefore(' ') })

        phone.triggerOnResults(Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("please skip it")) })
        idleUntil { "DidSkip" in events && tracked("skip") && server.hits().any { it.contains("detected?zone=2&aw_0_awz.triggerKeyword=skip") } }
        assertFalse(tracked("presented"))
    }

    private fun <T : View> ViewGroup.find(text: String): TextView? = (0 until childCount).map { getChildAt(it) }.firstNotNullOfOrNull {
        if (it is TextView && it.text == text) it else (it as? ViewGroup)?.find<T>(text)
    }

    private fun click(text: String) {
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog().window!!.decorView as ViewGroup).find<TextView>(text)!!.performClick()
    }

    @Test
    fun anInAppNotificationShowsItsButtonsAndEachRunsItsAction() {
        val buttons = """{"vibrate":false,"title":"Hungry?","buttons":[{"id":0,"title":"Visit"},{"id":1,"title":"Skip"}]}"""
        play(
            detector("inAppNotification", buttons),
            action("browse", """{"url":"https://shop.example/offer"}""", "presented"),
            action("skip", """{"skipOffsetInMillis":0}""", "skip")
        )
        click("Skip")
        idleUntil { "DidSkip" in events && tracked("skip") }
        assertFalse(tracked("presented"))

        play(detector("inAppNotification", buttons), action("browse", """{"url":"https://shop.example/offer"}""", "presented"))
        click("Visit")
        idleUntil { tracked("presented") }
        assertTrue(browsed("https://shop.example/offer"))
    }

    @Test
    fun eachActionDoesItsWorkAndItsTrackingUrlReachesTheServer() {
        val handler = ComponentName("com.host.apps", "Handler")
        shadowOf(app.packageManager).addActivityIfNotPresent(handler)
        listOf(
            IntentFilter(Intent.ACTION_SENDTO).apply { addDataScheme("mailto") },
            IntentFilter(Intent.ACTION_DIAL).apply { addDataScheme("tel") },
            IntentFilter(Intent.ACTION_INSERT).apply { addDataScheme("content"); addDataAuthority("com.android.calendar", null) }
        ).forEach { shadowOf(app.packageManager).addIntentFilterForActivity(handler, it.apply { addCategory(Intent.CATEGORY_DEFAULT) }) }

        fun run(action: String, until: () -> Boolean) {
            play(detector("inAppNotification", """{"vibrate":false,"buttons":[{"id":0,"title":"Go"}]}"""), action)
            click("Go")
            idleUntil(until)
        }
        fun started(action: String) = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == action }

        run(action("sendEmail", """{"email":"deals@shop.example","subject":"Offer","content":"Send it"}""", "presented")) { tracked("presented") }
        val mail = started(Intent.ACTION_SENDTO)!!
        assertEquals(listOf("deals@shop.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals("Offer", mail.getStringExtra(Intent.EXTRA_SUBJECT))

        run(action("call", """{"phoneNumber":"5551234"}""", "dialed")) { tracked("dialed") }
        assertEquals(Uri.parse("tel:5551234"), started(Intent.ACTION_DIAL)!!.data)

        run(action("calendar", """{"title":"Concert","startTimeInMillis":1000}""", "added")) { tracked("added") }
        assertEquals("Concert", started(Intent.ACTION_INSERT)!!.getStringExtra("title"))

        run(action("downloadImageFile", """{"imageUrl":"$base/media/3.wav"}""", "started")) { tracked("started") }
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        assertEquals(Uri.parse("$base/media/3.wav"), shadowOf((0L..downloads.requestCount).mapNotNull { downloads.getRequest(it) }.last()).uri)

        run(action("playMediaFile", """{"mediaFile":"$base/media/3.wav","mediaFileDuration":2000}""", "extended")) { tracked("extended") }
        // the extension is played after the ad
        idleUntil { events.count { it == "DidStartPlaying" } == 2 }
        assertEquals(listOf("2", "2-ExtAd"), (manager as DefaultAdManager).adsList.map { it.id })
        assertEquals("$base/media/3.wav", (manager as DefaultAdManager).adsList[1].mediaUrlString)

        // a permission never asked for is asked for, not sent to the settings
        run(action("permission", """{"list":["camera"]}""", "granted")) { shadowOf(app).peekNextStartedActivity() != null }
        val asking = Robolectric.buildActivity(PermissionActivity::class.java, generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.className == PermissionActivity::class.java.name }).setup().get()
        val request = shadowOf(asking).lastRequestedPermission
        assertEquals(listOf(android.Manifest.permission.CAMERA), request.requestedPermissions.toList())
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idleUntil { tracked("granted") }
    }

    @Test
    fun aPairedWatchHandsItsIdToTheAdRequestAndItsDetectionIsHandledAsThePhones() {
        val watch = Watch.pair("w-1")
        var request: OblenoAdRequest? = null
        OblenoAdRequest.Builder().withServer(server.localhostUrl()).withZones(setOf(OblenoAdZone("2"))).build { request = it }
        idleUntil { request != null }
        assertEquals("1", request!!.uri!!.getQueryParameter("watch"))
        assertEquals("w-1", request!!.uri!!.getQueryParameter("watchListenerId"))

        play(detector("shake"), action("browse", """{"url":"https://shop.example/offer"}""", "presented"))
        idleUntil { watch.received().any { it.startsWith("/start-detector") } }
        assertTrue(watch.received().last().contains("ShakeDetector"))
        watch.send("/did-detect", WearableMessageShakeFromWatch("ShakeDetector"))

        idleUntil { tracked("presented") && server.hits().any { it.startsWith("/track/detected?zone=2") && it.contains("aw_0_awz.wsdk=1") } }
        assertTrue(browsed("https://shop.example/offer"))
    }
}
