package com.calteto.syrifen_kernel.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.calteto.syrifen_kernel.DaggerCore;
import com.calteto.syrifen_kernel.MyFirebaseMessagingService;
import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.broadcastreceiver.AndroidAutoConnectionStatusReceiver;
import com.calteto.syrifen_kernel.databinding.ActivityMainBinding;
import com.calteto.syrifen_kernel.databinding.HomeFragmentBinding;
import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.radio_service.RadioService;
import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;
import com.calteto.syrifen_kernel.ui.fragments.auth.UserTempPasswordFragment;
import com.calteto.syrifen_kernel.ui.fragments.event.ShowsFollowingFragment;
import com.calteto.syrifen_kernel.ui.fragments.tabs.HomeFragment;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonParser;
import com.valtator.Nimbus;
import com.valtator.NimbusAdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** Push messages, analytics events, the in-app update, Nimbus display ads and the receivers, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class AppServicesTest extends AppStart {
    private static final String PHONE = "15125550100";

    @Before
    public void noUpdateAndEveryAdFilled() {
        GooglePlayUpdates.play = null;
        Nimbus.unfilled.clear();
    }

    @SuppressWarnings("unchecked")
    private static GlobalAppToggle toggles() {
        return ((javax.inject.Provider<GlobalAppToggle>) ReflectionHelpers.getField(DaggerCore.getComponent(), "provideWheelMenuToggleProvider")).get();
    }

    /** The views of the home fragment that a screen shows. */
    private static HomeFragmentBinding home(FragmentActivity activity) {
        List<Fragment> fragments = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof HomeFragment && fragments.get(i).getView() != null) {
                return HomeFragmentBinding.bind(fragments.get(i).requireView());
            }
            fragments.addAll(fragments.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no home");
    }

    /** A registered user signs in from the drawer: the phone, then the code that the server sent. */
    private void signIn(BaseActivity<?, ActivityMainBinding> home) {
        api.users.put(PHONE, JsonParser.parseString("{\"type\":\"user\",\"id\":\"" + PHONE + "\",\"attributes\":{\"username\":\""
                + PHONE + "\",\"firstName\":\"Ana\",\"birthday\":\"1990-05-04\",\"gender\":\"female\"}}").getAsJsonObject());
        home.binding.navHeader.signIn.performClick();
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ((EditText) auth.findViewById(R.id.first_field)).setText(PHONE);
        auth.findViewById(R.id.next_button).performClick();
        assertTrue(loopUntil(() -> api.codes.containsKey(PHONE) && auth.findViewById(R.id.digit_6) != null));
        // the code as its screen's submit hands it on (the digit fields' focus chain is the sign-up screens' own part)
        ((UserTempPasswordFragment) auth.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).getPresenter()
                .useCode(auth, PHONE, api.codes.get(PHONE));
        assertTrue(loopUntil(() -> RealmManager.realmManager().isUserLoggedIn()));
    }

    private static List<String> events() {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(log -> log.msg.split(" ")[0]).collect(Collectors.toList());
    }

    @Test
    public void aPushMessageIsNotifiedAndItsTapOpensItsDeepLinkAndTheTokenReachesTheApi() {
        SingleMainActivity home = (SingleMainActivity) start(true);
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        assertTrue(loopUntil(() -> api.list("devices").stream().anyMatch(d -> d.get("fcmToken").getAsString().equals(token)
                && d.get("stationId").getAsString().equals("s1"))));

        Bundle push = new Bundle();
        push.putString("gcm.n.e", "1");
        push.putString("gcm.n.title", "La Raza live");
        push.putString("gcm.n.body", "The concert starts now");
        push.putString("deeplink", "https://larazaaustin.example/live");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(push));
        Notification notification = shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()
                .stream().filter(n -> "La Raza live".contentEquals(shadowOf(n).getContentTitle())).findFirst().get();
        assertEquals("The concert starts now", shadowOf(notification).getContentText().toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SingleMainActivity.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildActivity(SingleMainActivity.class, tap).setup();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://larazaaustin.example/live", opened.getDataString());

        signIn(home);
        assertTrue(loopUntil(() -> api.list("devices").stream().anyMatch(d -> d.has("user") && d.get("token").getAsString().equals(token)
                && d.get("user").getAsString().equals(PHONE))));
    }

    @Test
    public void theScreensLogTheirEventsToFirebaseAnalytics() {
        SingleMainActivity home = (SingleMainActivity) start(true);
        ViewPager pager = home.findViewById(R.id.banner_pager);
        assertTrue(loopUntil(() -> events().contains("Banner_View")));
        pager.getChildAt(1).performClick();
        signIn(home);
        assertTrue(events().containsAll(List.of("Banner_View", "Banner_Click", "User_Log_In")));
    }

    @Test
    public void theHomeStartsTheUpdateFlowOnlyWhenPlayHasAnUpdate() {
        start(true);
        closeNimbusVideo();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(GooglePlayUpdates.play.isImmediateFlowVisible());
        FakeAppUpdateManager play = GooglePlayUpdates.updateAvailable();
        start(true);
        closeNimbusVideo();
        assertTrue(loopUntil(play::isImmediateFlowVisible));
    }

    @Test
    public void nimbusShowsItsVideoAtTheStartAndItsBannerForTheUserAndAnUnfilledRequestTakesTheErrorPath() {
        api.list("stations").get(0).getAsJsonObject("attributes").remove("ads");
        ReflectionHelpers.setField(toggles(), "mIsNimbusBannerAdsEnable", true);
        ReflectionHelpers.setField(toggles(), "mIsNimbusVideoAdsEnable", true);
        Nimbus.unfilled.addAll(List.of("home_screen", "single_station_main_screen"));
        FakeAppUpdateManager play = GooglePlayUpdates.updateAvailable();
        SingleMainActivity unfilled = (SingleMainActivity) start(true);
        assertTrue("no video: the home follows", loopUntil(() -> home(unfilled).adView.getVisibility() == View.GONE && play.isImmediateFlowVisible()));
        assertTrue(nimbusVideo() == null);

        signIn(unfilled);
        Nimbus.unfilled.clear();
        FakeAppUpdateManager next = GooglePlayUpdates.updateAvailable();
        SingleMainActivity home = (SingleMainActivity) start(true);
        assertTrue(loopUntil(() -> nimbusVideo() != null));
        assertFalse("the home waits for the video", next.isImmediateFlowVisible());
        closeNimbusVideo();
        assertTrue("the home follows the closed video", loopUntil(next::isImmediateFlowVisible));
        assertEquals(View.VISIBLE, home(home).adView.getVisibility());
        assertTrue("a blank banner", home(home).adView.getChildCount() > 0);
        assertTargetedAtTheUser();
    }

    private static void assertTargetedAtTheUser() {
        assertEquals(Period.between(LocalDate.of(1990, 5, 4), LocalDate.now()).getYears(), NimbusAdManager.user.getAge());
        assertEquals("female", NimbusAdManager.user.getGender());
    }

    /** A screen's Nimbus banner: a blank ad placed in its view, targeted at the signed-in user. */
    private static void assertBannerForTheUser(ViewGroup ads) {
        assertTrue(loopUntil(() -> ads.getVisibility() == View.VISIBLE && ads.getChildCount() > 0));
        assertTargetedAtTheUser();
        NimbusAdManager.user = null;
    }

    @Test
    public void nimbusShowsItsBannerForTheUserOnTheAccountSettingsThePlayerAndTheShowsFollowed() {
        api.list("stations").get(0).getAsJsonObject("attributes").remove("ads");
        ReflectionHelpers.setField(toggles(), "mIsNimbusBannerAdsEnable", true);
        MainActivity home = (MainActivity) start(false);
        signIn(home);
        NimbusAdManager.user = null;
        home.binding.navHeader.accountSettingsMenuItem.performClick();
        AccountSettingsActivity settings = Robolectric.buildActivity(AccountSettingsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertBannerForTheUser(settings.binding.ads);

        assertBannerForTheUser(NowPlayingTest.open(home, "La Raza").binding.ads);

        home.binding.navHeader.followMenuItem.performClick();
        assertTrue(loopUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ShowsFollowingFragment));
        assertBannerForTheUser(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView().findViewById(R.id.ads));
    }

    @Test
    public void theCarConnectionAndInstallReferrerReceiversRunFromTheManifest() {
        start(true);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.google.android.gms.car.media.STATUS")
                .putExtra("media_connection_status", "media_connected"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=radio_site"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent stop;
        do {
            stop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!AndroidAutoConnectionStatusReceiver.ACTION_PLAYER_STOP.equals(stop.getAction()));
        assertEquals(RadioService.class.getName(), stop.getComponent().getClassName());
        RadioService radio = Robolectric.buildService(RadioService.class, stop).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the player stops", PlaybackStateCompat.STATE_STOPPED,
                new MediaControllerCompat(radio, radio.getSessionToken()).getPlaybackState().getState());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("Referrer received: utm_source=radio_site")));
    }
}
