package com.obleno.mercury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pelvolor.com.sdk.ToneFixtures.idleUntil;

import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.room.MultiInstanceInvalidationService;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.ad.core.AdSDK;
import com.ad.core.adBaseManager.AdData;
import com.ad.core.adBaseManager.AdEvent;
import com.ad.core.adManager.AdManager;
import com.ad.core.adManager.AdManagerListener;
import com.calteto.syrifen_kernel.utils.AdsWizAudioAds;
import com.obleno.mercury.events.proto.SxmpPaxBeta1MediaAdLifecycleEvent;
import com.obleno.mercury.plugin.internal.db.MercuryEvent;
import com.obleno.mercury.plugin.internal.db.MercuryEventDatabase;
import com.obleno.core.zc.ZCManager;
import com.obleno.sdk.OblenoSDKTest;
import com.syrifen.stubs.AdServer;
import com.syrifen.stubs.MercuryServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

/** Mercury: the app's audio ad leaves its lifecycle events in the table; the sync job posts them and empties it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OblenoSDKTest.AdsOn.class, instrumentedPackages = "com.calteto.syrifen_kernel.toggles")
public class MercuryTest {
    private final AdServer ads = new AdServer();
    private final MercuryServer mercury = new MercuryServer();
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
        String base = ads.start();
        System.setProperty("syrifen.zc", base);
        System.setProperty("syrifen.adserver", ads.localhostUrl());
        System.setProperty("syrifen.mercury", mercury.start());
        HttpURLConnection put = (HttpURLConnection) new URL(base + "/zc/YOUR_OBLENO_APP_ID").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write(("{\"modules\":{\"mercury\":{\"enabled\":true,\"mercuryEndpoint\":\"https://mercury.collector.example/events\","
                + "\"eventBatchSize\":1000}}}").getBytes(StandardCharsets.UTF_8));
        assertEquals(204, put.getResponseCode());
        // WorkManager starts from its provider, and Room's invalidation service is bound, as Android does from the
        // manifest; the app runs in its own process, as Android names it
        RuntimeEnvironment.getApplication().getApplicationInfo().processName = RuntimeEnvironment.getApplication().getPackageName();
        // the device's network is up and validated
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        Robolectric.setupContentProvider(InitializationProvider.class, "com.syrifen.larazaaustin.androidx-startup");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MultiInstanceInvalidationService.class),
                Robolectric.setupService(MultiInstanceInvalidationService.class).onBind(new Intent()));
        // the Application starts the SDK, which takes the remote configuration and starts the module
        idleUntil(() -> ZCManager.INSTANCE.getZcConfig().getModules().containsKey("mercury"));
        AdsWizAudioAds.isAdwizz = true;
        AdsWizAudioAds.adManager = null;
        ads.bookInline("2", 1);
    }

    @After
    public void stop() {
        ads.stop();
        mercury.stop();
        System.clearProperty("syrifen.zc");
        System.clearProperty("syrifen.adserver");
        System.clearProperty("syrifen.mercury");
        AdSDK.INSTANCE.cleanup();
        // this test's WorkManager and database go with its Application
        if (MercuryEventDatabase.Companion.getInstance() != null) {
            MercuryEventDatabase.Companion.getInstance().close();
        }
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
        MercuryEventDatabase.Companion.setInstance(null);
    }

    private void playAd() throws InterruptedException {
        new AdsWizAudioAds().playAds(listener);
        idleUntil(() -> done);
    }

    /** The stored events' names, read off the main thread as Room asks. */
    private static List<String> stored() throws Exception {
        List<MercuryEvent> rows = Executors.newSingleThreadExecutor().submit(() -> {
            MercuryEventDatabase database = MercuryEventDatabase.Companion.getInstance();
            return database == null ? new ArrayList<MercuryEvent>() : database.mercuryEventDao().getAll();
        }).get();
        List<String> names = new ArrayList<>();
        for (MercuryEvent row : rows) {
            assertEquals("sxmp_pax_beta1_media_ad_lifecycle", row.type);
            names.add(SxmpPaxBeta1MediaAdLifecycleEvent.parseFrom(row.event).getEvent());
        }
        return names;
    }

    @Test
    public void anAudioAdLeavesItsLifecycleEventsInTheTable() throws Exception {
        playAd();
        idleUntil(() -> uncheck(() -> stored().contains("complete")));
        List<String> events = stored();
        assertTrue(events.toString(), events.containsAll(List.of("request", "impression", "start", "first_quartile", "midpoint", "third_quartile", "complete")));
        assertTrue(mercury.events().isEmpty());
    }

    @Test
    public void theSyncJobPostsTheEventsAndEmptiesTheTable() throws Exception {
        playAd();
        idleUntil(() -> uncheck(() -> stored().contains("complete")));
        List<String> stored = stored();

        AdSDK.INSTANCE.getAnalytics().send();

        idleUntil(() -> uncheck(() -> stored().isEmpty()));
        List<String> posted = mercury.events().stream().map(e -> e.payload.getEvent()).collect(Collectors.toList());
        assertEquals(stored, posted);
        assertEquals("AwSdk 7.8.1", mercury.events().get(0).payload.getAdPlayerName());
        assertEquals("com.syrifen.larazaaustin", mercury.events().get(0).payload.getPublisherAppBundle());
        assertTrue(mercury.events().get(0).clientFields.getClientTimestamp() > 0);
    }

    @Test
    public void aFailedPostKeepsTheEventsForTheNextRun() throws Exception {
        playAd();
        idleUntil(() -> uncheck(() -> stored().contains("complete")));
        List<String> stored = stored();
        mercury.stop();

        AdSDK.INSTANCE.getAnalytics().send();

        // the job ran once, failed to post and waits for its retry
        idleUntil(() -> uncheck(() -> {
            List<WorkInfo> sync = WorkManager.getInstance(AdSDK.INSTANCE.getApplicationContext()).getWorkInfosForUniqueWork("obleno_mercury_sync").get();
            return sync.size() == 1 && sync.get(0).getRunAttemptCount() == 1 && sync.get(0).getState() == WorkInfo.State.ENQUEUED;
        }));
        assertEquals(stored, stored());
        assertFalse(stored.isEmpty());
    }

    private interface Check {
        boolean get() throws Exception;
    }

    private static boolean uncheck(Check check) {
        try {
            return check.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
