package com.obleno.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pelvolor.com.sdk.ToneFixtures.idleUntil;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.ad.core.AdSDK;
import com.ad.core.AdvertisementSettings;
import com.obleno.common.CommonContext;
import com.obleno.core.OblenoCoreManager;
import com.obleno.core.zc.ZCManager;
import com.syrifen.stubs.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The SDK starts as the Application starts it, and takes the remote configuration of its installation. */
@RunWith(RobolectricTestRunner.class)
public class OblenoSDKTest {
    private final AdServer server = new AdServer();
    private String base;

    @Before
    public void startServer() throws Exception {
        base = server.start();
        System.setProperty("syrifen.zc", base);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("syrifen.zc");
        AdSDK.INSTANCE.cleanup();
    }

    /** As SyriFenApplication.onCreate does it when ads are enabled. */
    private void startSdk() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        OblenoSDKConfig oblenoSDKConfig = new OblenoSDKConfig("YOUR_OBLENO_APP_ID", "YOUR_OBLENO_APP_ID");
        new Handler(Looper.getMainLooper()).post(() -> OblenoSDK.INSTANCE.initialize(context, oblenoSDKConfig));
        idleUntil(() -> AdSDK.INSTANCE.getApplicationContext() != null && ZCManager.INSTANCE.installationIdValue() != null
                && !AdvertisementSettings.INSTANCE.getCachedAdvertising().getId().isEmpty());
    }

    @Test
    public void theSdkStartsWithTheDefaultsThenWithTheRemoteConfigOfItsInstallation() throws Exception {
        startSdk();
        idleUntil(() -> OblenoCoreManager.INSTANCE.getApiFrameworks() != null);
        assertEquals("YOUR_OBLENO_APP_ID", OblenoCoreManager.INSTANCE.getPlayerId());
        assertTrue(AdSDK.INSTANCE.getAnalytics() != null);
        assertNull(ZCManager.INSTANCE.getZcConfig().getGeneral().getUserAgentType());
        assertNull(CommonContext.INSTANCE.getUserAgent());

        HttpURLConnection put = (HttpURLConnection) new URL(base + "/zc/YOUR_OBLENO_APP_ID").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write("{\"general\":{\"sessionIdLifetime\":600,\"userAgentType\":\"webWithAppInfo\"}}".getBytes(StandardCharsets.UTF_8));
        assertEquals(204, put.getResponseCode());
        OblenoCoreManager.INSTANCE.setApiFrameworks(null);
        startSdk();
        idleUntil(() -> CommonContext.INSTANCE.getUserAgent() != null);

        assertEquals(600, ZCManager.INSTANCE.getZcConfig().getGeneral().getSessionIdLifetime().intValue());
        assertTrue(CommonContext.INSTANCE.getUserAgent().endsWith(" " + AdSDK.INSTANCE.getApplicationName() + "/" + AdSDK.INSTANCE.getApplicationVersion()));
        assertEquals("7,501", OblenoCoreManager.INSTANCE.getApiFrameworks());
    }
}
