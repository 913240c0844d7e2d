package com.calteto.syrifen_kernel.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.databinding.ActivityMainBinding;
import com.calteto.syrifen_kernel.managers.NavigationManager;
import com.calteto.syrifen_kernel.managers.PreferencesManager;
import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.ui.fragments.tabs.TabsFragment;
import com.facebook.login.LoginManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.Supplier;

/** Sign-up, sign-in, Facebook sign-in, logout and the account settings, from the program's start, through the screens, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppStart {
    private static final int[] DIGITS = {R.id.digit_1, R.id.digit_2, R.id.digit_3, R.id.digit_4, R.id.digit_5, R.id.digit_6};
    private ShadowActivity.IntentForResult request;

    /** The sign-in or sign-up screen that a drawer entry opens for its result, in front of the caller. */
    private AuthActivity openAuth(Activity home, View entry) {
        entry.performClick();
        // a dialog's button hands its click on through the main looper
        shadowOf(Looper.getMainLooper()).idle();
        request = shadowOf(home).getNextStartedActivityForResult();
        lifecycle(home).pause().stop();
        return Robolectric.buildActivity(AuthActivity.class, request.intent).setup().get();
    }

    /** The screen hands its result back and the caller comes to the front again. */
    private void returnTo(Activity home, AuthActivity auth) {
        assertTrue(loopUntil(auth::isFinishing));
        lifecycle(home).restart();
        shadowOf(home).receiveResult(request.intent, shadowOf(auth).getResultCode(), null);
        lifecycle(home).resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View step(AuthActivity auth) {
        Fragment step = auth.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return step == null ? null : step.getView();
    }

    /** Fills a step of the form and goes on; the next step is shown. */
    private static void fill(AuthActivity auth, String first, String second) {
        View step = step(auth);
        ((EditText) step.findViewById(R.id.first_field)).setText(first);
        ((EditText) step.findViewById(R.id.second_field)).setText(second);
        step.findViewById(R.id.next_button).performClick();
        assertTrue(loopUntil(() -> step(auth) != step));
    }

    private static void enterCode(AuthActivity auth, String code) {
        View screen = step(auth);
        for (int i = 0; i < DIGITS.length; i++) {
            ((EditText) screen.findViewById(DIGITS[i])).setText(code.substring(i, i + 1));
        }
        screen.findViewById(R.id.submit_button).performClick();
    }

    /** The message of the dialog shown (not of the loader). */
    private static String dialogText() {
        Supplier<String> shown = () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
            return message == null ? "" : message.getText().toString();
        };
        loopUntil(() -> !shown.get().isEmpty());
        return shown.get();
    }

    private static void confirm() {
        dialogText();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private void registered(String phone) {
        JsonObject user = JsonParser.parseString("{\"type\":\"user\",\"id\":\"" + phone + "\",\"attributes\":{\"username\":\""
                + phone + "\",\"firstName\":\"Eva\",\"lastName\":\"Soto\",\"birthday\":\"1990-04-02\"}}").getAsJsonObject();
        api.users.put(phone, user);
    }

    /** Signs in from the drawer: the phone, then the code that the server texted. */
    private void signIn(Activity home, ActivityMainBinding binding, String phone) {
        AuthActivity auth = openAuth(home, binding.navHeader.signIn);
        fill(auth, phone, null);
        assertTrue(loopUntil(() -> api.codes.containsKey(phone)));
        enterCode(auth, api.codes.get(phone));
        returnTo(home, auth);
    }

    private static String drawerName(ActivityMainBinding binding) {
        return binding.navHeader.userName.getVisibility() == View.VISIBLE ? binding.navHeader.userName.getText().toString() : null;
    }

    /** The sign-up screen from the drawer, at the form's first step. */
    private AuthActivity openForm(MainActivity home) {
        AuthActivity auth = openAuth(home, home.binding.navHeader.signUp);
        assertEquals(NavigationManager.REQUEST_AUTH, request.requestCode);
        step(auth).findViewById(R.id.signup_syrifen).performClick();
        assertTrue(loopUntil(() -> step(auth) != null && step(auth).findViewById(R.id.first_field) != null));
        return auth;
    }

    /** Names, gender and birthday, e-mail and zip code, then the phone. */
    private static void fillForm(AuthActivity auth, String phone) {
        fill(auth, "ana", "lopez");
        fill(auth, "female", "1990-04-02");
        fill(auth, "ana@example.com", "78701");
        fill(auth, phone, null);
    }

    @Test
    public void signsUpThroughTheFormAndTheCodeThatTheServerSent() {
        MainActivity home = (MainActivity) start(false);
        AuthActivity auth = openForm(home);
        View names = step(auth);
        names.findViewById(R.id.next_button).performClick();
        assertNotNull(((EditText) names.findViewById(R.id.first_field)).getError());
        fillForm(auth, "+1 (512) 555-0100");
        enterCode(auth, "000000".equals(api.codes.get("15125550100")) ? "111111" : "000000");
        assertEquals("Wrong code", dialogText());
        enterCode(auth, api.codes.get("15125550100"));
        returnTo(home, auth);
        JsonObject stored = api.users.get("15125550100").getAsJsonObject("attributes");
        assertEquals("ana@example.com", stored.get("email").getAsString());
        assertEquals("78701", stored.get("zipcode").getAsString());
        assertEquals("15125550100", api.sessions.get(RealmManager.realmManager().getUserMeta().getJwt()));
        assertEquals("Ana Lopez", drawerName(home.binding));
    }

    @Test
    public void signingUpWithARegisteredPhoneSignsIn() {
        registered("15125550104");
        MainActivity home = (MainActivity) start(false);
        AuthActivity auth = openForm(home);
        fillForm(auth, "15125550104");
        assertEquals(1, api.users.size());
        enterCode(auth, api.codes.get("15125550104"));
        returnTo(home, auth);
        assertEquals("Eva Soto", drawerName(home.binding));
    }

    @Test
    public void signsInWithACodeSentAgainAfterItsTimerAndTheHomeShowsItsTab() {
        registered("15125550101");
        MainActivity home = (MainActivity) start(false);
        AuthActivity auth = openAuth(home, home.binding.navHeader.signIn);
        fill(auth, "+1 512 555 0101", null);
        View again = step(auth).findViewById(R.id.send_code_again_button);
        assertFalse(again.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(again.isEnabled());
        again.performClick();
        assertTrue(loopUntil(() -> !again.isEnabled()));
        enterCode(auth, api.codes.get("15125550101"));
        returnTo(home, auth);
        assertEquals("Eva Soto", drawerName(home.binding));
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(shown instanceof TabsFragment);
        assertEquals(2, ((ViewPager) shown.requireView().findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void signsUpWithTheAccountThatFacebooksLoginHandsBack() {
        MainActivity home = (MainActivity) start(false);
        AuthActivity auth = openAuth(home, home.binding.navHeader.signUp);
        View facebook = step(auth).findViewById(R.id.signup_facebook_button);
        LoginManager.getInstance().setAccount(null, null, null);
        facebook.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(auth.isFinishing());
        LoginManager.getInstance().setAccount("1001", "fb-token", "ana@fb.example");
        facebook.performClick();
        returnTo(home, auth);
        LoginManager.getInstance().setAccount(null, null, null);
        assertEquals("ana@fb.example", api.users.get("fb1001").getAsJsonObject("attributes").get("email").getAsString());
        assertEquals("fb1001", api.sessions.get(RealmManager.realmManager().getUserMeta().getJwt()));
        assertEquals(View.VISIBLE, home.binding.navHeader.logoutMenuItem.getVisibility());
    }

    @Test
    public void aFacebookAccountAlreadyRegisteredSignsIn() {
        registered("fb1002");
        MainActivity home = (MainActivity) start(false);
        AuthActivity auth = openAuth(home, home.binding.navHeader.signUp);
        LoginManager.getInstance().setAccount("1002", "fb-token", "eva@fb.example");
        step(auth).findViewById(R.id.signup_facebook_button).performClick();
        returnTo(home, auth);
        LoginManager.getInstance().setAccount(null, null, null);
        assertEquals(1, api.users.size());
        assertEquals("Eva Soto", drawerName(home.binding));
    }

    @Test
    public void logsOutFromTheDrawerOfEitherHome() {
        registered("15125550102");
        for (boolean single : new boolean[]{false, true}) {
            Activity home = start(single);
            ActivityMainBinding binding = single ? ((SingleMainActivity) home).binding : ((MainActivity) home).binding;
            signIn(home, binding, "15125550102");
            assertEquals("Eva Soto", drawerName(binding));
            binding.navHeader.logoutMenuItem.performClick();
            confirm();
            assertTrue(loopUntil(api.sessions::isEmpty));
            assertFalse(RealmManager.realmManager().isUserLoggedIn());
            assertNull(drawerName(binding));
            assertEquals(View.VISIBLE, binding.navHeader.signInSignupMenuItem.getVisibility());
        }
    }

    @Test
    public void signingInFromTheShowsFollowedAfterALogoutReturnsToThem() {
        registered("15125550105");
        api.list("stations").get(0).getAsJsonObject("attributes").addProperty("username", "s1");
        api.store("events", JsonParser.parseString("{\"id\":41,\"type\":\"event\",\"attributes\":{\"title\":\"Morning show\","
                + "\"owner\":\"s1\",\"description\":\"Live\",\"hosts\":[\"Ana\"],\"tags\":[\"news\"],\"duration\":60,\"rrule\":\"FREQ=WEEKLY;BYDAY=MO\","
                + "\"startTimes\":[\"20300107T090000+0000\",\"20300114T090000+0000\"]}}").getAsJsonObject());
        api.store("followers", JsonParser.parseString("{\"eventId\":\"41\",\"follower\":\"15125550105\"}").getAsJsonObject()).remove("id");
        MainActivity home = (MainActivity) start(false);
        signIn(home, home.binding, "15125550105");
        home.binding.navHeader.followMenuItem.performClick();
        assertTrue(loopUntil(() -> texts(home.findViewById(R.id.fragment_container)).contains("Morning show")));
        home.binding.navHeader.logoutMenuItem.performClick();
        confirm();
        assertTrue(loopUntil(api.sessions::isEmpty));
        Fragment followed = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        while (shadowOf(home).getNextStartedActivityForResult() != null) {
            // what the screen started before
        }
        home.findViewById(R.id.follow_iv).performClick();
        dialogText();
        AuthActivity auth = openAuth(home, ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertEquals(NavigationManager.REQUEST_SIGN_IN_FOLLOWING, request.requestCode);
        fill(auth, "15125550105", null);
        enterCode(auth, api.codes.get("15125550105"));
        returnTo(home, auth);
        assertEquals("Eva Soto", drawerName(home.binding));
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue("the shows followed, again", shown != followed && shown instanceof com.calteto.syrifen_kernel.ui.fragments.event.ShowsFollowingFragment);
        assertTrue(loopUntil(() -> texts(home.findViewById(R.id.fragment_container)).contains("Morning show")));
    }

    @Test
    public void theAccountSettingsLoadAndSaveTheProfileAnAvatarAndTheFilterAndDeleteTheAccount() throws Exception {
        registered("15125550103");
        MainActivity home = (MainActivity) start(false);
        signIn(home, home.binding, "15125550103");
        JsonObject stored = api.users.get("15125550103").getAsJsonObject("attributes");
        stored.addProperty("firstName", "Evita");
        home.binding.navHeader.accountSettingsMenuItem.performClick();
        AccountSettingsActivity settings = Robolectric.buildActivity(AccountSettingsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertTrue(loopUntil(() -> "Evita".equals(settings.binding.firstName.getText().toString())));
        assertEquals("04/02/1990", settings.binding.birthday.getText().toString());
        settings.binding.lastName.setText("Ruiz");
        settings.binding.filter.setChecked(true);
        settings.binding.userImage.performClick();
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        settings.binding.save.performClick();
        assertEquals("Your profile was updated", dialogText());
        assertEquals("Ruiz", stored.get("lastName").getAsString());
        String avatar = stored.get("avatar").getAsString();
        assertTrue(api.files.containsKey(avatar.substring(avatar.indexOf("cdn/"))));
        assertTrue(PreferencesManager.isProfanityFilterSet(settings));

        settings.binding.deleteUserAccount.performClick();
        confirm();
        assertTrue(loopUntil(() -> !RealmManager.realmManager().isUserLoggedIn()));
        assertFalse(api.users.containsKey("15125550103"));
    }
}
