package com.calteto.syrifen_kernel.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.model.APIResponsePollInfo.APIResponsePollInfo;
import com.calteto.syrifen_kernel.model.APIResponseQuestMyAnswer.APIResponseGetMyAnswer;
import com.calteto.syrifen_kernel.model.ResponseMedia;
import com.calteto.syrifen_kernel.model.apiResponseEvent.ApiResponseEvent;
import com.calteto.syrifen_kernel.model.apiResponseEventsList.Event;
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

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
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
        EventsPresenter events = new EventsPresenter(false);
        events.attachView(view(EventsView.class));
        events.fetchEventsInfo(app, 31);
        assertEquals("kraza", ((ApiResponseEvent) await("onEventInfoFetched")[1]).getData().getAttr().getOwner());
        server.store("events", json("{'id':'32','attributes':{'owner':'other','tags':['rock'],'startTimes':['20260109T220000+0000']}}"));
        events.fetchEvents(app, "kraza", null, new GregorianCalendar(2025, Calendar.DECEMBER, 29));
        assertEquals(List.of(31), ((List<?>) await("onEventsFetched")[1]).stream().map(e -> ((Event) e).getId()).collect(Collectors.toList()));
        events.fetchEvents(app, null, "rock", new GregorianCalendar(2025, Calendar.DECEMBER, 29));
        await("onInitialEventsListEmpty");

        String jwt = signIn("15125550105").getMeta().getJwt();
        EventFollowing following = new EventFollowing();
        following.setEventId("31");
        assertTrue(RealmManager.realmManager().toggleEventFollowing(app, following)); // as the signed-in user
        await(() -> server.list("followers").size() == 1);
        server.store("events", json("{'id':'33','attributes':{'owner':'kraza','startTimes':['20260103T060000+0000']}}"));
        calls.clear();
        EventsPresenter followed = new EventsPresenter(true);
        followed.attachView(view(EventsView.class));
        followed.fetchEvents(app, "kraza", null, new GregorianCalendar(2025, Calendar.DECEMBER, 29));
        assertEquals("following mode: the followed events only", List.of(31),
                ((List<?>) await("onEventsFetched")[1]).stream().map(e -> ((Event) e).getId()).collect(Collectors.toList()));
        assertEquals("Morning show", ApiManager.retrieveFollowedEvents(app, jwt, "15125550105").getEvents().get(0).getEventName());
        assertFalse(RealmManager.realmManager().toggleEventFollowing(app, following));
        await(() -> server.list("followers").isEmpty());
    }

    @Test
    public void chatHistoryFlagBlockAndAudioUpload() {
        for (int i = 0; i < 25; i++) server.store("messages", json("{'type':'message','attributes':{'roomId':'room1','userId':'15125550177','text':'hi " + i + "'}}"));
        String jwt = signIn("15125550106").getMeta().getJwt();
        ChatPresenter chat = new ChatPresenter();
        chat.attachView(view(ChatView.class));
        chat.setShouldFetchNextPage(true);
        chat.getMessages(app, "room1", "25");
        ApiResponseMessages page = (ApiResponseMessages) await("onNewMessagesFetched")[1];
        assertEquals(20, page.getMeta().getCount());
        assertEquals("hi 23", page.getMessages().get(0).getAttributes().getText()); // newest first
        assertEquals("hi 4", page.getMessages().get(19).getAttributes().getText());

        calls.clear();
        chat.flagMessages(app, jwt, "room1", "spam", page.getMessages().get(0).getId(), true);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Message flagged", ShadowToast.getTextOfLatestToast());
        assertEquals("spam", server.list("flags").get(0).get("reason").getAsString());

        chat.blockMessages(app, jwt, "room1", "rude", "15125550177");
        await(() -> "Success".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("15125550177", server.list("blocks").get(0).get("userId").getAsString());

        byte[] audio = "mp3 bytes".getBytes();
        ResponseMedia[] media = new ResponseMedia[1];
        chat.addAudioFile(app, jwt, MultipartBody.Part.createFormData("file", "rec.mp3",
                RequestBody.create(MediaType.parse("audio/mp3"), audio)), r -> media[0] = r);
        await(() -> media[0] != null);
        String path = media[0].getData().getPath();
        assertTrue(Arrays.equals(audio, server.files.get(path.substring(path.indexOf("media/")))));
    }

    @Test
    public void pollsAndContestsLoggedOutAndInVoteEnterAndLastPin() {
        UsersMetadata station = station();
        server.store("polls", json(String.format("{'id':5,'type':'poll','attributes':{'title':'Tacos?','state':1,'roomId':'room1'}," + ANSWERS + "}", 5, 5)));
        server.store("contests", json("{'id':7,'type':'contest','attributes':{'title':'Tickets','state':1,'roomId':'room1'},"
                + "'relationships':{'answers':{'data':[]},'users':{'data':[]}}}"));
        NowPlayingPresenter presenter = new NowPlayingPresenter();
        presenter.attachView(view(NowPlayingView.class));
        presenter.getContestData(app, station, null);
        APIResponsePollInfo contest = (APIResponsePollInfo) await("setUpContestInfoLoggedOut")[1];
        assertEquals("Tickets", contest.getData().get(0).getAttributes().getTitle());
        APIResponsePollInfo poll = (APIResponsePollInfo) await("setUpPollInfoLoggedOut")[1];
        assertEquals(2, poll.getMeta().getAnswers().size());

        signIn("15125550107");
        calls.clear();
        presenter.getContestData(app, station, "5");
        assertEquals(-1, await("setUpContestLoggedInUser")[3]);
        assertTrue(((APIResponseGetMyAnswer) await("setUpLoggedInUser")[1]).getData().isEmpty());

        calls.clear();
        presenter.sendPollResponse(app, poll.getData().get(0).getRelations().getAnswers().getData().get(1), poll);
        APIResponseGetMyAnswer voted = (APIResponseGetMyAnswer) await("setUpLoggedInUser")[1];
        assertEquals("No", voted.getData().get(0).getAttributes().getTitle());
        assertTrue(voted.getMeta().getAnswers().get(1).isUserAnswered());
        assertEquals(1, voted.getMeta().getAnswers().get(1).getVotesCount());

        calls.clear();
        presenter.sendEnterPollContestResponse(app, contest.getData().get(0), contest);
        assertEquals(7, await("setUpContestLoggedInUser")[3]);
        calls.clear();
        presenter.getContestData(app, station, "5");
        APIResponsePollInfo entered = (APIResponsePollInfo) await("setUpContestLoggedInUser")[2];
        assertEquals(List.of("15125550107"), entered.getData().get(0).getRelations().getUsers().getData());

        server.store("messages", json("{'type':'pin','attributes':{'roomId':'room1','text':'On air now'}}"));
        presenter.getMessages(app, "room1");
        assertEquals("On air now", ((ApiResponseLastPinMessage) await("onDJPostLoaded")[1]).getAttributes().getText());
    }
}
