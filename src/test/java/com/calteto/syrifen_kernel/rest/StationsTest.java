package com.calteto.syrifen_kernel.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.calteto.syrifen_kernel.managers.PreferencesManager;
import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.model.apiResponseUsers.UsersMetadata;
import com.calteto.syrifen_kernel.ui.fragments.tabs.TabsFragment.StationType;
import com.calteto.syrifen_kernel.ui.presenters.UserListPresenter;
import com.calteto.syrifen_kernel.ui.views.UserListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The station list as UserListFragment has UserListPresenter page it. */
@RunWith(RobolectricTestRunner.class)
public class StationsTest extends ApiTest {

    /** Attaches a presenter of the "all stations" tab, which pages the stations into Realm; returns what it shows. */
    private List<?> showStations(boolean isSingle, int expected) {
        calls.clear();
        new UserListPresenter(app, StationType.ALL_STATIONS, "", isSingle).attachView(view(UserListView.class));
        await(() -> call("showResults") != null && ((List<?>) call("showResults")[1]).size() == expected);
        return (List<?>) call("showResults")[1];
    }

    @Test
    public void pagesTheStationsIntoRealmKeepingFavouritesAndThePrimaryStation() {
        for (int i = 0; i < 150; i++) {
            server.store("stations", json(String.format("{'type':'user','id':'s%03d','attributes':{'stationName':'Radio %d',"
                    + "'stationSchool':'KR%d','country':'%s','stationGroup':'%s'}}", i, i, i, i < 140 ? "US" : "MX", i % 2 == 0 ? "raza" : "other")));
        }
        RealmManager realm = RealmManager.realmManager();
        showStations(false, 150);
        assertEquals(150, realm.getAllStations().size());

        realm.setFavorite(app, realm.getStationById("s007"), true);
        PreferencesManager.getSharedPreferences(app).edit().putString("primary_station", "s008").apply();
        realm.setFavorite(app, realm.getStationById("s008"), true);
        showStations(false, 150);
        assertEquals("a favourite stays one when its page comes again", 1, realm.getFavoriteUsersInstant().size());
        assertTrue(realm.getStationById("s007").getAttributes().isFavorite());
        realm.setFavorite(app, realm.getStationById("s007"), false);
        assertTrue(realm.getFavoriteUsersInstant().isEmpty());

        assertEquals(11, realm.getAllUsersMatching("radio 14").blockingFirst().size());
        assertEquals("KR42", realm.getAllUsersMatching("kr42").blockingFirst().get(0).getAttributes().getStationSchool());
    }

    @Test
    public void singleStationAppsSeeTheirGroupAndACountryItsStations() {
        for (int i = 0; i < 4; i++) {
            server.store("stations", json(String.format("{'id':'s%d','attributes':{'country':'%s','stationGroup':'%s'}}",
                    i, i < 3 ? "US" : "MX", i % 2 == 0 ? "raza" : "other")));
        }
        assertEquals("s2", ((UsersMetadata) showStations(true, 2).get(1)).getId());
        assertEquals(1, ApiManager.getUsers(app, 0, 100, "MX", false).blockingFirst().body().getData().size());
    }
}
