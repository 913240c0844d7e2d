package com.obleno.omsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pelvolor.com.sdk.ToneFixtures.idleUntil;

import com.ad.core.AdSDK;
import com.ad.core.adBaseManager.AdData;
import com.ad.core.adBaseManager.AdEvent;
import com.ad.core.adManager.AdManager;
import com.ad.core.adManager.AdManagerListener;
import com.calteto.syrifen_kernel.utils.AdsWizAudioAds;
import com.obleno.omsdk.adsession.AdSession;
import com.obleno.omsdk.adsession.AdSessionType;
import com.obleno.sdk.OblenoSDKTest;
import com.syrifen.stubs.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

/** Open Measurement: the app's audio ad is measured in a session when it carries a verification, and only then. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OblenoSDKTest.AdsOn.class, instrumentedPackages = "com.calteto.syrifen_kernel.toggles")
public class OmsdkTest {
    private final AdServer server = new AdServer();
    private volatile boolean done;

    private final AdManagerListener listener = new AdManagerListener() {
        @Override
        public void onEventErrorReceived(AdManager adManager, AdData adData, Error error) {
        }

        @Override
        public void onEventReceived(AdManager adManager, AdEvent adEvent) {
            done |= adEvent.getType() == AdEvent.Type.State.AllAdsCompleted.INSTANCE;
        }
    };

    @Before
    public void start() throws Exception {
        System.setProperty("syrifen.zc", server.start());
        System.setProperty("syrifen.adserver", server.localhostUrl());
        // the Application starts the SDK; with no remote configuration the module takes its default (enabled)
        idleUntil(() -> AdSDK.INSTANCE.getApplicationContext() != null);
        AdsWizAudioAds.isAdwizz = true;
        AdsWizAudioAds.adManager = null;
        AdSession.Companion.getSessions().clear();
        server.bookInline("2", 1);
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("syrifen.zc");
        System.clearProperty("syrifen.adserver");
        AdSDK.INSTANCE.cleanup();
    }

    private void playAd() throws InterruptedException {
        new AdsWizAudioAds().playAds(listener);
        idleUntil(() -> done);
    }

    @Test
    public void anAdWithAVerificationIsMeasuredFromImpressionToCompletion() throws Exception {
        server.bookVerification("2", "measure.example", "campaign=7");

        playAd();

        idleUntil(() -> AdSession.Companion.getSessions().size() == 1 && AdSession.Companion.getSessions().get(0).getEvents().contains("finish"));
        AdSession session = AdSession.Companion.getSessions().get(0);
        assertEquals(AdSessionType.AUDIO, session.getConfiguration().getCreativeType());
        assertEquals("measure.example", session.getContext().getVerificationScriptResources().get(0).getVendorKey());
        assertEquals("campaign=7", session.getContext().getVerificationScriptResources().get(0).getVerificationParameters());
        List<String> events = session.getEvents().stream().map(e -> e.replaceAll(":.*", "")).collect(Collectors.toList());
        assertEquals(List.of("start", "loaded", "start", "impression", "firstQuartile", "midpoint", "thirdQuartile", "complete", "finish"), events);
        assertTrue(session.getEvents().get(2), session.getEvents().get(2).startsWith("start:1.0:"));
    }

    @Test
    public void anAdWithoutAVerificationOpensNoSession() throws Exception {
        playAd();

        assertEquals(List.of(), AdSession.Companion.getSessions());
    }
}
