package com.calteto.syrifen_kernel.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.model.APIResponsePollInfo.APIResponsePollInfo;
import com.calteto.syrifen_kernel.model.APIResponseQuestMyAnswer.APIResponseGetMyAnswer;
import com.calteto.syrifen_kernel.model.APIResponseSocialMediaInstagram.APIResponseSocialMediaInstagram;
import com.calteto.syrifen_kernel.model.apiResponseEvent.ApiResponseEvent;
import com.calteto.syrifen_kernel.model.apiResponseMessage.ApiResponseLastPinMessage;
import com.calteto.syrifen_kernel.model.apiResponseMessage.ApiResponseMessages;
import com.calteto.syrifen_kernel.model.apiResponseUsers.UsersMetadata;
import com.calteto.syrifen_kernel.rest.requests.RequestAlbumArt;
import com.calteto.syrifen_kernel.ui.fragments.event.EventFollowing;
import com.calteto.syrifen_kernel.ui.presenters.ChatPresenter;
import com.calteto.syrifen_kernel.ui.presenters.EventsPresenter;
import com.calteto.syrifen_kernel.ui.presenters.NowPlayingPresenter;
import com.calteto.syrifen_kernel.ui.presenters.SocialMediaPresenter;
import com.calteto.syrifen_kernel.ui.views.ChatView;
import com.calteto.syrifen_kernel.ui.views.EventsView;
import com.calteto.syrifen_kernel.ui.views.NowPlayingView;
import com.calteto.syrifen_kernel.ui.views.SocialMediaView;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatPollsEventsTest extends ApiTest {
    private static final String ANSWERS = "'relationships':{'answers':{'data':[{'id':11,'attributes':{'title':'Yes','pollId':%d}},"
            + "{'id':12,'attributes':{'title':'No','pollId':%d}}]},'users':{'data':[]}}";

    private UsersMetadata station() {
        server.store("stations", json("{'id':'st1','attributes':{'stationChatId':'room1','instagram':{'id':'ig1','username':'kraza'}}}"));
        return ApiManager.getUsers(app, 0, 100, null, false).blockingFirst().body().getData().get(0);
    }

    @Test
    public void feedsTagsAlbumArtPushAndEvents() {
        for (int i = 0; i < 25; i++) server.store("instagram", json("{'owner':'ig1','attributes':{'username':'kraza'}}"));
        SocialMediaPresenter social = new SocialMediaPresenter(app, "com.calteto.syrifen_kernel.ACTION_INSTAGRAM", station());
        social.attachView(view(SocialMediaView.class));
        await(() -> social.instagramMeta != null);
        assertEquals(20, social.instagramMeta.getCount());
        assertEquals("20", social.instagramMeta.getCursor());

        server.store("tags", json("{'id':'rock','attributes':{'eng':'Rock','priority':2}}"));
        server.store("tags", json("{'id':'pop','attributes':{'eng':'Pop','priority':1}}"));
        assertEquals("pop", ApiManager.getTags(app).blockingGet().body().getData().get(0).getId());

        server.store("tracks", json("{'artistName':'Selena','trackName':'Como la Flor','artworkUrl100':'http://art/1.jpg'}"));
        server.store("tracks", json("{'artistName':'Selena','trackName':'Amor Prohibido','artworkUrl100':'http://art/2.jpg'}"));
        assertEquals(2, ApiManager.searchMusicVideos(app, "selena", "song", "music", 10).blockingFirst().body().getResultCount());
        String itunes = new Gson().toJson(java.util.Map.of("results", server.list("tracks")));
        assertEquals("http://art/2.jpg", ApiManager.filterAlbumArt(app, new RequestAlbumArt("st1", "Selena - Amor Prohibido", itunes))
                .blockingFirst().body().getData().getPlaying().getAlbumArt());

        ApiManager.callPushApi(app, "fcm-1", "42", "raza", "st1");
        await(() -> !server.list("devices").isEmpty());

        server.store("events", json("{'id':'31','type':'event','attributes':{'title':'Morning show','owner':'kraza','startTimes':['2026-01-01T06:00:00','2026-01-02T06:00:00']}}"));
        EventsPresenter events = new EventsPresenter(true);
        events.attachView(view(EventsView.class));
        events.fetchEventsInfo(app, 31);
        assertEquals("kraza", ((ApiResponseEvent) await("onEventInfoFetched")[1]).getData().getAttr().getOwner());

        String jwt = signIn("15125550105").getMeta().getJwt();
        EventFollowing following = new EventFollowing();
        following.setEventId("31");
        assertTrue(RealmManager.realmManager().toggleEventFollowing(app, following));
        ApiManager.subscribeToEvent(app, "31", jwt);
        await(() -> server.list("followers").size() == 2);
        assertEquals("Morning show", ApiManager.retrieveFollowedEvents(app, jwt, "15125550105").getEvents().get(0).getEventName());
        assertFalse(RealmManager.realmManager().toggleEventFollowing(app, following));
        await(() -> server.list("followers").size() == 1);
        assertEquals("device", server.list("followers").get(0).get("follower").getAsString());
    }
}
