package com.calteto.syrifen_kernel.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.calteto.syrifen_kernel.managers.PreferencesManager;
import com.calteto.syrifen_kernel.ui.fragments.event.ShowsFollowingFragment;
import com.calteto.syrifen_kernel.ui.fragments.tabs.AccHomeFragment;
import com.calteto.syrifen_kernel.ui.fragments.tabs.HomeFragment;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The single-station home, from the program's start: its home by the accessibility preference, and the drawer. */
@RunWith(RobolectricTestRunner.class)
public class SingleMainActivityTest extends AppStart {

    private static boolean shows(FragmentManager manager, Class<? extends Fragment> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible() || shows(fragment.getChildFragmentManager(), type)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theHomeIsTheAccessibleOneWhenThePreferenceIsOn() {
        FragmentActivity home = (FragmentActivity) start(true);
        assertTrue(shows(home.getSupportFragmentManager(), HomeFragment.class));
        PreferencesManager.getSharedPreferences(home).edit().putBoolean("accessibility preference", true).apply();
        FragmentActivity accessible = (FragmentActivity) start(true);
        assertTrue(shows(accessible.getSupportFragmentManager(), AccHomeFragment.class));
    }

    private static String opened(View entry) {
        entry.performClick();
        loopUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachDrawerEntryOpensItsScreen() {
        SingleMainActivity home = (SingleMainActivity) start(true);
        assertEquals(HelpActivity.class.getName(), opened(home.binding.navHeader.helpMenuItem));
        assertEquals(AuthActivity.class.getName(), opened(home.binding.navHeader.signIn));
        assertEquals(AuthActivity.class.getName(), opened(home.binding.navHeader.signUp));
        assertEquals(AccountSettingsActivity.class.getName(), opened(home.binding.navHeader.accountSettingsMenuItem));
        home.binding.navHeader.languageMenuItem.performClick();
        assertNotNull("the language dialog", ShadowDialog.getLatestDialog());
        home.binding.navHeader.followMenuItem.performClick();
        loopUntil(() -> shows(home.getSupportFragmentManager(), ShowsFollowingFragment.class));
        assertTrue(shows(home.getSupportFragmentManager(), ShowsFollowingFragment.class));
    }

    @Test
    public void theStationsVideoPreRollPlaysBeforeTheHome() {
        api.list("stations").get(0).getAsJsonObject("attributes").add("videoAds", JsonParser.parseString(
                "{\"videos\":[{\"video\":\"" + System.getProperty("syrifen.api") + "/preroll.mp4\",\"videoIdentifier\":\"v1\"}]}"));
        api.list("stations").get(0).getAsJsonObject("attributes").addProperty("enableVideoAds", true);
        SingleMainActivity home = (SingleMainActivity) start(true);
        assertEquals(View.VISIBLE, home.binding.videoLayout.adsView.getVisibility());
        assertTrue(!shows(home.getSupportFragmentManager(), HomeFragment.class));
        home.binding.videoLayout.closeVideoAd.performClick();
        assertTrue(loopUntil(() -> shows(home.getSupportFragmentManager(), HomeFragment.class)));
        assertEquals(View.GONE, home.binding.videoLayout.adsView.getVisibility());
    }
}
