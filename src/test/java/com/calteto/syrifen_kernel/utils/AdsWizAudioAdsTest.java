package com.calteto.syrifen_kernel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pelvolor.com.sdk.ToneFixtures.idleUntil;


import com.ad.core.AdSDK;
import com.ad.core.adBaseManager.AdData;
import com.ad.core.adBaseManager.AdEvent;
import com.ad.core.adManager.AdManager;
import com.ad.core.adManager.AdManagerListener;
import com.obleno.sdk.OblenoSDKTest;
import com.syrifen.stubs.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/** The app's audio ad: asked from the ad server, played by the SDK's own player, and tracked. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OblenoSDKTest.AdsOn.class, instrumentedPackages = "com.calteto.syrifen_kernel.toggles")
public class AdsWizAudioAdsTest {
    private final AdServer server = new AdServer();
    private final List<String> events = new CopyOnWriteArrayList<>();

    /** Listens as HomeFragment does; keeps the events by name. */
    private final AdManagerListener listener = new AdManagerListener() {
        @Override
        public void onEventErrorReceived(AdManager adManager, AdData adData, Error error) {
            events.add("error");
        }

        @Override
        public void onEventReceived(AdManager adManager, AdEvent adEvent) {
            events.add(adEvent.getType().toString().replaceAll(".*\\$|@.*", ""));
        }
    };

    @Before
    public void start() throws Exception {
        System.setProperty("syrifen.zc", server.start());
        System.setProperty("syrifen.adserver", server.localhostUrl());
        // the Application starts the SDK
        idleUntil(() -> AdSDK.INSTANCE.getApplicationContext() != null);
        AdsWizAudioAds.isAdwizz = true;
        AdsWizAudioAds.adManager = null;
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("syrifen.adserver");
        System.clearProperty("syrifen.zc");
        AdSDK.INSTANCE.cleanup();
    }

    private void playAndAwait(String event) throws InterruptedException {
        new AdsWizAudioAds().playAds(listener);
        idleUntil(() -> events.contains(event));
    }

    private Set<String> hits() {
        return new HashSet<>(server.hits());
    }

    @Test
    public void anAudioAdIsAskedPlayedAndTracked() throws Exception {
        server.bookInline("2", 2);

        playAndAwait("AllAdsCompleted");

        assertEquals(List.of("FirstAdWillInitialize", "Initialized", "PreparingForPlay", "ReadyForPlay", "Loaded", "DidStartPlaying",
                "Start", "FirstQuartile", "Midpoint", "ThirdQuartile", "Complete", "DidFinishPlaying", "Completed", "AllAdsCompleted"), events);
        idleUntil(() -> server.hits().size() == 6);
        assertEquals(Set.of("/track/impression?zone=2", "/track/start?zone=2", "/track/firstQuartile?zone=2", "/track/midpoint?zone=2",
                "/track/thirdQuartile?zone=2", "/track/complete?zone=2"), hits());
    }

    @Test
    public void aWrapperLeadsToTheInlineAdAndBothImpressionsAreHit() throws Exception {
        server.bookWrapper("2", "3");
        server.bookInline("3", 1);

        playAndAwait("AllAdsCompleted");

        assertTrue(events.contains("Complete"));
        idleUntil(() -> server.hits().contains("/track/complete?zone=3"));
        assertTrue(hits().containsAll(Set.of("/track/impression?zone=2", "/track/impression?zone=3")));
    }

    @Test
    public void anEmptyVastAndAnUnreachableServerEndInTheSdksErrorNotInAnAd() throws Exception {
        new AdsWizAudioAds().playAds(listener);
        idleUntil(() -> !AdsWizAudioAds.isAdwizz);
        assertNull(AdsWizAudioAds.adManager);

        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("syrifen.adserver", "http://localhost:" + closed);
        AdsWizAudioAds.isAdwizz = true;
        new AdsWizAudioAds().playAds(listener);
        idleUntil(() -> !AdsWizAudioAds.isAdwizz);

        assertNull(AdsWizAudioAds.adManager);
        assertEquals(List.of(), events);
        assertEquals(List.of(), server.hits());
    }
}
