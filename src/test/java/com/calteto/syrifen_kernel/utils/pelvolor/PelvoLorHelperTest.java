package com.calteto.syrifen_kernel.utils.pelvolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pelvolor.com.sdk.ToneFixtures.CLIENT;
import static pelvolor.com.sdk.ToneFixtures.idleUntil;
import static pelvolor.com.sdk.ToneFixtures.landingPage;
import static pelvolor.com.sdk.ToneFixtures.logged;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.ui.activities.PelvoLorWebView;
import com.nortaren.audioid.framework.NativeSearch;
import com.snappydb.DBFactory;
import com.syrifen.stubs.ToneBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import pelvolor.com.sdk.ToneFixtures;

/** The tone SDK as the app's main screens reach it through PelvoLorHelper, against the tone backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PelvoLorHelperTest {

    private static final int TONE = 166400;
    private final ToneBackend backend = new ToneBackend();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        ToneFixtures.startBackend(backend);
        ToneFixtures.addTone(backend, TONE, "7001");
        backend.putFile("/fingerprints/" + CLIENT + ".zip", ToneFixtures.zip("7001", "fingerprints of tone " + TONE));
        for (String singleton : new String[]{"sPelvoLorHelper", "activity"}) {
            Field field = PelvoLorHelper.class.getDeclaredField(singleton);
            field.setAccessible(true);
            field.set(null, null);
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theMainScreenRegistersTheSdkAndFetchesTheTonesWithTheirAssets() throws Exception {
        PelvoLorHelper.getInstance(activity);
        idleUntil(() -> logged("PelvoLorHelper", "finishedFetchingTones"));

        File tone = new File(activity.getFilesDir(), String.valueOf(TONE));
        assertTrue(new File(tone, "landing_image.png").exists());
        assertEquals(landingPage(TONE), Files.readString(new File(tone, "html/index.html").toPath()));
        assertTrue(new File(activity.getCacheDir(), "7001.mfp").exists());
        JSONObject stored = DBFactory.open(activity, "STTonesDB").getObject("cachedTones", JSONObject.class);
        assertEquals("Promo " + TONE, stored.getJSONObject(String.valueOf(TONE)).getString("Promo_Title"));
    }

    @Test
    public void aRecognisedToneIsNotifiedAndOpensItsLandingPage() throws Exception {
        PelvoLorHelper helper = PelvoLorHelper.getInstance(activity);
        idleUntil(() -> logged("PelvoLorHelper", "finishedFetchingTones"));
        helper.startDetectingTones();
        // the licence stand-in refuses identification: detection ends here
        idleUntil(() -> logged("PelvoLorHelper", "toneErrorReceived: license not valid: audioid-in-app-sdk"));

        NativeSearch.recognise(7001);
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        idleUntil(() -> shadowOf(notifications).getNotification(TONE) != null);
        Notification notification = shadowOf(notifications).getNotification(TONE);
        assertEquals("Promo " + TONE, notification.extras.getString(Notification.EXTRA_TITLE));
        Intent landing = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(PelvoLorWebView.class.getName(), landing.getComponent().getClassName());

        PelvoLorWebView page = Robolectric.buildActivity(PelvoLorWebView.class, landing).setup().get();
        assertEquals("Promo " + TONE, page.getSupportActionBar().getTitle());
        assertEquals(landingPage(TONE), shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
    }
}
