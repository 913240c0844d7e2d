package com.calteto.syrifen_kernel.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.calteto.syrifen_kernel.managers.PreferencesManager;
import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.model.PagingMeta;
import com.calteto.syrifen_kernel.model.apiResponseUsers.ApiResponseUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The station list as UserListPresenter pages it (that presenter comes in with MainActivity and TabsFragment). */
@RunWith(RobolectricTestRunner.class)
public class StationsTest extends ApiTest {

    private int page(String country, boolean isSingle) {
        int pages = 0;
        PagingMeta meta = null;
        do {
            ApiResponseUsers body = ApiManager.getUsers(app, meta == null ? 0 : meta.getCursor(), 100, country, isSingle).blockingFirst().body();
            RealmManager.realmManager().saveUsers(body.getData());
            meta = body.getMeta();
            pages++;
        } while (meta.getPage() < meta.getPages());
        return pages;
    }

    @Test
    public void pagesTheStationsIntoRealmKeepingFavouritesAndThePrimaryStation() {
        for (int i = 0; i < 150; i++) {
            server.store("stations", json(String.format("{'type':'user','id':'s%03d','attributes':{'stationName':'Radio %d',"
                    + "'stationSchool':'KR%d','country':'%s','stationGroup':'%s'}}", i, i, i, i < 140 ? "US" : "MX", i % 2 == 0 ? "raza" : "other")));
        }
        RealmManager realm = RealmManager.realmManager();
        assertEquals(2, page("", false));
        assertEquals(150, realm.getAllStations().size());

        realm.setFavorite(app, realm.getStationById("s007"), true);
        PreferencesManager.getSharedPreferences(app).edit().putString("primary_station", "s008").apply();
        realm.setFavorite(app, realm.getStationById("s008"), true);
        page("MX", false);
        assertEquals("a favourite stays one when its page comes again", 1, realm.getFavoriteUsersInstant().size());
        assertTrue(realm.getStationById("s007").getAttributes().isFavorite());
        realm.setFavorite(app, realm.getStationById("s007"), false);
        assertTrue(realm.getFavoriteUsersInstant().isEmpty());

        assertEquals(11, realm.getAllUsersMatching("radio 14").blockingFirst().size());
        assertEquals("KR42", realm.getAllUsersMatching("kr42").blockingFirst().get(0).getAttributes().getStationSchool());
    }

    @Test
    public void theServerFiltersByGroupAndCountry() {
        for (int i = 0; i < 4; i++) {
            server.store("stations", json(String.format("{'id':'s%d','attributes':{'country':'%s','stationGroup':'%s'}}",
                    i, i < 3 ? "US" : "MX", i % 2 == 0 ? "raza" : "other")));
        }
        assertEquals("single-station apps see their group", 2, ApiManager.getUsers(app, 0, 100, null, true).blockingFirst().body().getData().size());
        assertEquals(1, ApiManager.getUsers(app, 0, 100, "MX", false).blockingFirst().body().getData().size());
        assertTrue("a loopback address has no country", ApiManager.getUsers(app, 0, 100, "byip", false).blockingFirst().body().getData().isEmpty());
    }
}
