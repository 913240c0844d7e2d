package com.calteto.syrifen_kernel.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.syrifen.stubs.AdServer;
import com.syrifen.stubs.ApiServer;
import com.syrifen.stubs.ChatServer;
import com.syrifen.stubs.ToneBackend;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The program's start (the README's start command): the stand-in servers (REST API, chat and poll sockets, tone
 * backend, ad server), the Application, the launcher, the main looper until the
 * hand-over, then the home screen with what it shows. `-Dsyrifen.single=true` starts it as a single-station app.
 */
public abstract class AppStart {
    /** The first station's banner carousel: two banners, a second each. */
    static final String BANNERS = ",\"ads\":{\"bannerDisplayTime\":1,\"banners\":["
            + "{\"image\":\"http://127.0.0.1/b1.png\",\"link\":\"https://larazaaustin.example/b1\",\"bannerIdentifier\":\"b1\"},"
            + "{\"image\":\"http://127.0.0.1/b2.png\",\"link\":\"https://larazaaustin.example/b2\",\"bannerIdentifier\":\"b2\"}]}";
    ApiServer api;
    ChatServer chat;
    ChatServer polls;
    ToneBackend tones;
    AdServer ads;

    @Before
    public void startServers() throws Exception {
        api = new ApiServer();
        System.setProperty("syrifen.api", api.start());
        System.setProperty("syrifen.youtube", System.getProperty("syrifen.api").replaceAll("/$", ""));
        chat = new ChatServer(api);
        System.setProperty("syrifen.chat", chat.start());
        polls = new ChatServer(api);
        System.setProperty("syrifen.polls", polls.start());
        tones = new ToneBackend();
        System.setProperty("syrifen.tones", tones.start());
        ads = new AdServer();
        System.setProperty("syrifen.zc", ads.start());
        System.setProperty("syrifen.adserver", ads.localhostUrl());
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.syrifen.larazaaustin.firebaseinitprovider");
        }
        if (!FacebookSdk.isInitialized()) {
            Robolectric.setupContentProvider(FacebookInitProvider.class, "com.syrifen.larazaaustin.FacebookInitProvider");
        }
        // RadioService is created on its first binding and bound as Android does (onBind once, with that binding's intent)
        System.setProperty("robolectric.bindRealServices", "true");
        for (String[] s : new String[][]{{"s1", "Radio Uno", "KRAZ"}, {"s2", "La Raza", "KLZA"}, {"s3", "Exitos", "KXTS"}}) {
            api.store("stations", JsonParser.parseString(String.format("{\"type\":\"user\",\"id\":\"%s\",\"attributes\":{"
                    + "\"stationName\":\"%s\",\"stationSchool\":\"%s\",\"stationTheme\":\"#1E2A78\",\"country\":\"US\","
                    + "\"stationGroup\":\"raza\",\"stationChatId\":\"room-%s\",\"stream\":\"http://127.0.0.1/%s\"%s}}", s[0], s[1], s[2], s[0], s[0], s[0].equals("s1") ? BANNERS : "")).getAsJsonObject());
        }
    }

    @After
    public void stopServers() {
        api.stop();
        chat.stop();
        polls.stop();
        tones.stop();
        ads.stop();
        System.clearProperty("syrifen.api");
        System.clearProperty("syrifen.youtube");
        System.clearProperty("syrifen.chat");
        System.clearProperty("syrifen.polls");
        System.clearProperty("syrifen.tones");
        System.clearProperty("syrifen.zc");
        System.clearProperty("syrifen.adserver");
        System.clearProperty("robolectric.bindRealServices");
    }

    /** Runs the start: the launcher until it hands over, then the screen it hands over to, until it shows stations. */
    static Activity start(boolean singleStation) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the screens before started
        }
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        ReflectionHelpers.setField(loading.mGlobalAppToggle, "mIsSingleStation", singleStation);
        Intent next = loopUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null)
                ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() : null;
        assertTrue("the launcher hands over", next != null && loading.isFinishing());
        Activity home = Robolectric.buildActivity(classOf(next), next).setup().get();
        loopUntil(() -> texts(home.getWindow().getDecorView()).contains("Radio Uno"));
        return home;
    }

    /** The Nimbus video that the single-station home opens with (nimbus_video_ads_enable), while it is shown. */
    static Dialog nimbusVideo() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && texts(d.getWindow().getDecorView()).contains("Close"))
                .findFirst().orElse(null);
    }

    /** Closes the Nimbus video as its user does, with its Close. */
    static void closeNimbusVideo() {
        assertTrue("the Nimbus video", loopUntil(() -> nimbusVideo() != null));
        ArrayList<View> close = new ArrayList<>();
        nimbusVideo().getWindow().getDecorView().findViewsWithText(close, "Close", View.FIND_VIEWS_WITH_TEXT);
        close.get(0).performClick();
    }

    /** The controller of a screen's lifecycle (another screen coming over it, and going). */
    static ActivityController<?> lifecycle(Activity activity) {
        return ReflectionHelpers.getField(shadowOf(activity), "controller");
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The first view that shows this text. */
    static View viewWithText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue("no view shows " + text, !found.isEmpty());
        return found.get(0);
    }

    /** The row of a list (the RecyclerView's child) that shows this text. */
    static View rowOf(Activity activity, String text) {
        View row = viewWithText(activity, text);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    static boolean loopUntil(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return done.getAsBoolean();
    }

    /** The texts of the visible views under a view, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
