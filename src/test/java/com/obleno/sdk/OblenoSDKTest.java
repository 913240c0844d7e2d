package com.obleno.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static pelvolor.com.sdk.ToneFixtures.idleUntil;

import com.ad.core.AdSDK;
import com.ad.core.AdvertisementSettings;
import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;
import com.obleno.common.CommonContext;
import com.obleno.core.OblenoCoreManager;
import com.obleno.core.zc.ZCManager;
import com.syrifen.stubs.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The SDK starts as the Application starts it with ads on, and takes the remote configuration of its installation. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OblenoSDKTest.AdsOn.class, instrumentedPackages = "com.calteto.syrifen_kernel.toggles")
public class OblenoSDKTest {
    private final AdServer server = new AdServer();

    /** The app's toggles with is_ads_enable on. */
    @Implements(GlobalAppToggle.class)
    public static class AdsOn {
        @Implementation
        public boolean ismIsAdsEnable() {
            return true;
        }
    }

    @Before
    public void startServer() throws Exception {
        String base = server.start();
        System.setProperty("syrifen.zc", base);
        HttpURLConnection put = (HttpURLConnection) new URL(base + "/zc/YOUR_OBLENO_APP_ID").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write("{\"general\":{\"sessionIdLifetime\":600,\"userAgentType\":\"webWithAppInfo\"}}".getBytes(StandardCharsets.UTF_8));
        assertEquals(204, put.getResponseCode());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("syrifen.zc");
        AdSDK.INSTANCE.cleanup();
    }

    @Test
    public void theApplicationStartsTheSdkWithTheRemoteConfigOfItsInstallation() throws Exception {
        // SyriFenApplication.onCreate has posted OblenoSDK.initialize to the main looper
        idleUntil(() -> CommonContext.INSTANCE.getUserAgent() != null);

        assertNotNull(AdSDK.INSTANCE.getApplicationContext());
        assertNotNull(AdSDK.INSTANCE.getAnalytics());
        assertEquals("YOUR_OBLENO_APP_ID", OblenoCoreManager.INSTANCE.getPlayerId());
        assertEquals("YOUR_OBLENO_APP_ID", ZCManager.INSTANCE.getInstallationId());
        idleUntil(() -> !AdvertisementSettings.INSTANCE.getCachedAdvertising().getId().isEmpty());
        assertEquals(600, ZCManager.INSTANCE.getZcConfig().getGeneral().getSessionIdLifetime().intValue());
        assertTrue(CommonContext.INSTANCE.getUserAgent().endsWith(" " + AdSDK.INSTANCE.getApplicationName() + "/" + AdSDK.INSTANCE.getApplicationVersion()));
        assertEquals("7,501", OblenoCoreManager.INSTANCE.getApiFrameworks());
    }
}
