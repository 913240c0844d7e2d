package com.calteto.syrifen_kernel.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.calteto.syrifen_kernel.DaggerCore;
import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.utils.pelvolor.PelvoLorHelper;
import com.nortaren.audioid.framework.NativeSearch;
import com.snappydb.DBFactory;
import com.syrifen.stubs.ToneBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.stream.Collectors;

import pelvolor.com.sdk.ToneFixtures;
import pelvolor.com.sdk.api.STFingerprintHelper;

/** The help pages, the tutorial and the web pages (a link's, a tone's landing page), from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest extends AppStart {

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps the row of the help list that shows this title, and returns what it started. */
    private static Intent tap(Activity help, String title) {
        rowOf(help, title).performClick();
        return next();
    }

    @Test
    public void helpWritesToSupportOpensTheAnswersAndTheLastItemsPage() {
        SingleMainActivity home = (SingleMainActivity) start(true);
        home.binding.navHeader.helpMenuItem.performClick();
        Activity help = Robolectric.buildActivity(HelpActivity.class, next()).setup().get();
        assertTrue(loopUntil(() -> texts(help.getWindow().getDecorView()).contains("About")));

        Intent mail = tap(help, "support@larazaaustin.example").getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("support@larazaaustin.example", mail.getData().getSchemeSpecificPart());
        Intent answer = tap(help, "Welcome to");
        Activity details = Robolectric.buildActivity(HelpDetailsActivity.class, answer).setup().get();
        assertTrue(texts(details.getWindow().getDecorView()).contains("Listen to your stations live"));
        Intent page = tap(help, "About");
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://larazaaustin.example/app", page.getDataString());
    }

    @Test
    public void aFirstStartShowsTheTutorialOverTheSignUpAndItsLastButtonClosesIt() {
        LoadingActivity toggles = new LoadingActivity();
        DaggerCore.getComponent().inject(toggles);
        ReflectionHelpers.setField(toggles.mGlobalAppToggle, "mIsSkipRegister", false);
        Activity first = start(false); // the screen on top: the tutorial, over the sign-up, over the home
        assertEquals(TutorialActivity.class, first.getClass());
        assertEquals(AuthActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());

        TutorialActivity tutorial = (TutorialActivity) first;
        ViewPager pages = tutorial.findViewById(R.id.tutorial_pager);
        Button button = tutorial.findViewById(R.id.next_button);
        int[] colours = {R.color.fx_havelock_blue, R.color.fx_apple_green, R.color.fx_fire_bush_orange, R.color.fx_vin_rouge_purple};
        for (int page = 0; page < TutorialActivity.NUMBER_OF_TUTORIAL_FRAGMENTS; page++) {
            assertEquals(page, pages.getCurrentItem());
            assertEquals(ContextCompat.getColor(tutorial, colours[page]), button.getBackgroundTintList().getDefaultColor());
            assertTrue(!tutorial.isFinishing());
            button.performClick();
        }
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void getSocialOpensTheWebsiteInTheWebView() {
        MainActivity home = (MainActivity) start(false);
        home.binding.navHeader.getSocialMenuItem.performClick();
        Intent link = next();
        assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, link).setup().get();
        assertEquals("https://larazaaustin.example", shadowOf(page.<WebView>findViewById(R.id.webview)).getLastLoadedUrl());
        page.findViewById(R.id.done).performClick();
        assertTrue(page.isFinishing());
    }

    /** The start's tone backend; the home makes a new tone helper (an earlier test's home made one). */
    private ToneBackend newToneHelper() {
        ReflectionHelpers.setStaticField(PelvoLorHelper.class, "sPelvoLorHelper", null);
        ReflectionHelpers.setStaticField(PelvoLorHelper.class, "activity", null);
        STFingerprintHelper.Companion.setHelper(null);
        return tones;
    }

    @Test
    public void aToneHeardOnTheHomeOpensItsLandingPage() throws Exception {
        ToneBackend backend = newToneHelper();
        ToneFixtures.addTone(backend, 166500, "7002");
        backend.putFile("/fingerprints/" + ToneFixtures.CLIENT + ".zip", ToneFixtures.zip("7002", "fingerprints of tone 166500"));
        start(false);
        // the licence stand-in refuses identification: the native search's result comes from the test
        ToneFixtures.idleUntil(() -> ToneFixtures.logged("PelvoLorHelper", "finishedFetchingTones")
                && ToneFixtures.logged("PelvoLorHelper", "toneErrorReceived: license not valid"));
        NativeSearch.recognise(7002);
        Intent[] landing = new Intent[1];
        ToneFixtures.idleUntil(() -> (landing[0] = next()) != null && landing[0].getComponent() != null
                && landing[0].getComponent().getClassName().equals(PelvoLorWebView.class.getName()));
        PelvoLorWebView page = Robolectric.buildActivity(PelvoLorWebView.class, landing[0]).setup().get();
        assertEquals("Promo 166500", page.getSupportActionBar().getTitle());
        assertEquals(ToneFixtures.landingPage(166500), shadowOf(page.<WebView>findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void theHomesToneDetectionRegistersEachTrackOfTheClientsEventEngine() throws Exception {
        ToneBackend backend = newToneHelper();
        backend.addEvent(ToneFixtures.CLIENT, "{\"id\":\"e1\",\"TrackID\":\"301\",\"tone_ID\":166501}");
        backend.addEvent(ToneFixtures.CLIENT, "{\"id\":\"e2\",\"TrackID\":\"302\",\"tone_ID\":166502}");
        backend.addEvent(ToneFixtures.CLIENT, "{\"id\":\"e3\",\"TrackID\":\"301\",\"tone_ID\":166503}");
        backend.addEvent(2000, "{\"id\":\"e9\",\"TrackID\":\"309\",\"tone_ID\":166509}");
        start(false);
        ToneFixtures.idleUntil(() -> ToneFixtures.logged("PelvoLorHelper", "toneErrorReceived: license not valid"));

        JSONObject cached = DBFactory.open(RuntimeEnvironment.getApplication(), "STTonesDB").getObject("tracks", JSONObject.class);
        assertEquals(3, cached.getJSONArray("events").length());
        assertEquals(List.of("Event engine track 301: [{\"id\":\"e1\",\"TrackID\":\"301\",\"tone_ID\":166501},{\"id\":\"e3\",\"TrackID\":\"301\",\"tone_ID\":166503}]",
                "Event engine track 302: [{\"id\":\"e2\",\"TrackID\":\"302\",\"tone_ID\":166502}]"),
                ShadowLog.getLogsForTag("STController").stream().map(log -> log.msg).filter(msg -> msg.startsWith("Event engine track")).collect(Collectors.toList()));
    }
}
