package com.calteto.syrifen_kernel.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.managers.PreferencesManager;
import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.ui.fragments.tabs.TabsFragment;
import com.calteto.syrifen_kernel.ui.fragments.UserListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The multi-station home, from the program's start: the server's stations, a station picked, a primary station chosen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppStart {

    @Test
    public void showsTheTabsAndPickingAStationOpensItsPlayer() {
        Activity home = start(false);
        assertTrue(texts(home.getWindow().getDecorView()).containsAll(java.util.List.of("Home", "Favs", "Radio Uno", "La Raza", "Exitos")));
        rowOf(home, "La Raza").performClick();
        loopUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NowPlayingActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("s2", player.getStringExtra("com.calteto.syrifen_kernel.ARG_STATION"));
    }

    @Test
    public void choosingAPrimaryStationKeepsIt() {
        start(false);
        Intent choose = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("choosePrimaryStation", true);
        Activity chooser = org.robolectric.Robolectric.buildActivity(MainActivity.class, choose).setup().get();
        loopUntil(() -> texts(chooser.getWindow().getDecorView()).contains("Exitos"));
        rowOf(chooser, "Exitos").performClick();
        loopUntil(() -> texts(chooser.getWindow().getDecorView()).contains("Yes"));
        ((TextView) viewWithText(chooser, "Yes")).performClick();
        loopUntil(() -> PreferencesManager.getSharedPreferences(chooser).getString(UserListFragment.PRIMARY_STATION, null) != null);
        assertEquals("s3", PreferencesManager.getSharedPreferences(chooser).getString(UserListFragment.PRIMARY_STATION, null));
    }

    @Test
    public void theSearchBarFiltersTheStationsAndCancellingGoesBackToTheTabs() {
        MainActivity home = (MainActivity) start(false);
        home.binding.appBarLayoutHome.searchSrcText.requestFocus();
        loopUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof UserListFragment);
        home.binding.appBarLayoutHome.searchSrcText.setText("raza");
        assertTrue(loopUntil(() -> !texts(home.getWindow().getDecorView()).contains("Exitos")));
        assertTrue(texts(home.getWindow().getDecorView()).contains("La Raza"));
        home.binding.appBarLayoutHome.cancelSearch.performClick();
        assertTrue(loopUntil(() -> texts(home.getWindow().getDecorView()).containsAll(java.util.List.of("Home", "Exitos"))));
    }

    @Test
    public void aFavouriteStationIsInTheFavsTab() {
        start(false);
        RealmManager.realmManager().setFavorite(RuntimeEnvironment.getApplication(), RealmManager.realmManager().getStationById("s2"), true);
        assertEquals(java.util.List.of("KLZA", "La Raza"), tabTexts((MainActivity) start(false), 1, TabsFragment.StationType.FAVORITE_STATIONS));
    }

    @Test
    public void theInternationalTabListsTheStationsUnderTheirCountries() {
        api.list("stations").get(2).getAsJsonObject("attributes").addProperty("stationCountry", "Mexico");
        assertEquals(java.util.List.of("Mexico", "KXTS", "Exitos", "United States", "KRAZ", "Radio Uno", "KLZA", "La Raza"),
                tabTexts((MainActivity) start(false), 3, TabsFragment.StationType.INTERNATIONAL));
    }

    /** The texts of the home's tab of a station list, once it is picked. */
    private static java.util.List<String> tabTexts(MainActivity home, int tab, TabsFragment.StationType type) {
        TabsFragment tabs = (TabsFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        tabs.selectTab(tab);
        java.util.function.Supplier<java.util.List<String>> shown = () -> tabs.getChildFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments() != null && f.getArguments().get("station_type") == type && f.getView() != null)
                .findFirst().map(f -> texts(f.requireView())).orElse(java.util.List.of());
        loopUntil(() -> !shown.get().isEmpty());
        return shown.get();
    }
}
