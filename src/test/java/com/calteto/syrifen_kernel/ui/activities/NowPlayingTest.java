package com.calteto.syrifen_kernel.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.radio_service.RadioService;
import com.calteto.syrifen_kernel.utils.AdsWizAudioAds;
import com.calteto.syrifen_kernel.utils.Utils;
import com.google.gson.JsonParser;
import com.obleno.core.streaming.AudioOutput;
import com.syrifen.stubs.StreamServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

/** Live radio from the program's start: a station picked plays its stream (StreamServer), with its song title and notification. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioOutput.class)
public class NowPlayingTest extends AppStart {
    StreamServer stream;
    String streamUrl;

    @Before
    public void startStream() throws Exception {
        stream = new StreamServer(wav(), "audio/wav", "La Raza", "Artist - First Song");
        streamUrl = stream.start();
        String base = streamUrl.substring(0, streamUrl.lastIndexOf('/'));
        attributes(0).addProperty("stream", streamUrl);
        attributes(1).addProperty("stream", base + "/s2.m3u");
        attributes(2).addProperty("stream", base + "/s3.pls");
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        for (int i = 0; i < 3; i++) {
            api.files.put("media/logos/s" + (i + 1) + ".png", png.toByteArray());
            attributes(i).addProperty("stationLogo", System.getProperty("syrifen.api") + "media/logos/s" + (i + 1) + ".png");
        }
        // the device is on Wi-Fi (Robolectric's default network is a slow mobile one, on which the player restarts the stream)
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        AdsWizAudioAds.isAdwizz = false;
        AdsWizAudioAds.isAdwizzContinue = false;
        Utils.songInfo = null;
    }

    @After
    public void stopStream() throws Exception {
        stream.stop();
        LoadingActivity.getAdId = "";
    }

    com.google.gson.JsonObject attributes(int station) {
        return api.list("stations").get(station).getAsJsonObject("attributes");
    }

    /** One second of a tone, as a WAV whose data runs on (a live stream has no end). */
    static Path wav() throws Exception {
        int rate = 8000;
        ByteBuffer wav = ByteBuffer.allocate(44 + rate * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(-1).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(-1);
        for (int i = 0; i < rate; i++) {
            wav.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        Path file = Files.createTempFile("stream", ".wav");
        Files.write(file, wav.array());
        return file;
    }

    /** Picks a station on the multi-station home and opens the player that it starts. */
    static NowPlayingActivity open(Activity home, String name) {
        assertTrue(texts(home.getWindow().getDecorView()).toString(), loopUntil(() -> texts(home.getWindow().getDecorView()).contains(name)));
        rowOf(home, name).performClick();
        loopUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(NowPlayingActivity.class, player).setup().get();
    }

    static List<String> broadcasts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .map(Intent::getAction).collect(Collectors.toList());
    }

    static int count(String action) {
        return (int) broadcasts().stream().filter(action::equals).count();
    }

    /** Does something and waits for the broadcast that it must bring. */
    static boolean brings(Runnable action, String broadcast) {
        int before = count(broadcast);
        action.run();
        return loopUntil(() -> count(broadcast) > before);
    }

    static int imageOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aPickedStationPlaysItsM3uStreamAndPausesAndResumes() {
        NowPlayingActivity player = open(start(false), "La Raza");
        assertTrue(loopUntil(() -> count(RadioInteractorActivity.ACTION_PLAYBACK_STARTED) >= 1));
        assertTrue(stream.requests().toString(), stream.requests().containsAll(List.of("/s2.m3u", "/stream")));
        assertEquals(R.drawable.pause, imageOf(player.binding.playPauseButton));

        assertTrue(brings(player.binding.playPauseButton::performClick, RadioInteractorActivity.ACTION_PLAYBACK_PAUSED));
        assertEquals(R.drawable.play, imageOf(player.binding.playPauseButton));
        assertTrue(brings(player.binding.playPauseButton::performClick, RadioInteractorActivity.ACTION_PLAYBACK_STARTED));
        assertEquals(R.drawable.pause, imageOf(player.binding.playPauseButton));
    }

    @Test
    public void aPlsStationPlaysAndAnUnreachableStreamIsAnError() throws Exception {
        open(start(false), "Exitos");
        assertTrue(loopUntil(() -> count(RadioInteractorActivity.ACTION_PLAYBACK_STARTED) >= 1));
        assertTrue(stream.requests().toString(), stream.requests().containsAll(List.of("/s3.pls", "/stream")));

        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        attributes(0).addProperty("stream", "http://127.0.0.1:" + closed + "/stream");
        NowPlayingActivity player = open(start(false), "Radio Uno");
        assertTrue(loopUntil(() -> count(RadioInteractorActivity.ACTION_PLAYBACK_ERROR) == 1));
        assertFalse(player.binding.playPauseButton.isEnabled());
    }

    @Test
    public void theStreamsTitleIsShownWithItsAlbumArtAndANewTitleReplacesIt() {
        api.store("tracks", JsonParser.parseString("{\"artistName\":\"Artist\",\"trackName\":\"First Song\","
                + "\"artworkUrl100\":\"http://127.0.0.1/art1.png\"}").getAsJsonObject());
        NowPlayingActivity player = open(start(false), "La Raza");
        assertTrue(loopUntil(() -> "Artist - First Song".equals(player.binding.trackName.getText().toString())));
        assertTrue(loopUntil(() -> player.binding.stationLogoImageViewArt.getVisibility() == View.VISIBLE));

        stream.setTitle("Other - Second Song");
        // the new title plays once the audio buffered before it has played (the seconds that the live stream sent ahead):
        // up to a minute, as Robolectric moves the clock a frame on for each frame of the logo's endless progress
        // animation, so that one idle can run it a minute ahead of a player that writes its audio in real time
        boolean shown = false;
        for (int wait = 0; wait < 4 && !shown; wait++) {
            shown = loopUntil(() -> "Other - Second Song".equals(player.binding.trackName.getText().toString()));
        }
        assertTrue(shown);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> RadioService.METADATA_ACTION.equals(i.getAction()) && "Other - Second Song".equals(i.getStringExtra(RadioService.METADATA))));
    }

    @Test
    public void theNotificationShowsTheStationAndItsButtonAndTheWheelsScreensPauseAndPlay() throws Exception {
        attributes(1).addProperty("stationWebsite", "https://laraza.example");
        NowPlayingActivity player = open(start(false), "La Raza");
        assertTrue(loopUntil(() -> count(RadioInteractorActivity.ACTION_PLAYBACK_STARTED) >= 1));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1001);
        assertEquals("La Raza", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("KLZA", notification.extras.getString(Notification.EXTRA_TEXT));

        assertTrue(brings(() -> send(notification), RadioInteractorActivity.ACTION_PLAYBACK_PAUSED));
        assertTrue(brings(() -> send(shadowOf(manager).getNotification(1001)), RadioInteractorActivity.ACTION_PLAYBACK_STARTED));
        assertTrue("the station's logo", loopUntil(() -> shadowOf(manager).getNotification(1001).getLargeIcon() != null));

        CircleMenuActionActivity wheelScreen = Robolectric.buildActivity(CircleMenuActionActivity.class,
                CircleMenuActionActivity.getCallingIntentWithIconClick(player, "com.calteto.syrifen_kernel.ACTION_SHOW_INFO", "s2")).setup().get();
        assertTrue(brings(wheelScreen::pause, RadioInteractorActivity.ACTION_PLAYBACK_PAUSED));
        assertTrue(brings(wheelScreen::play, RadioInteractorActivity.ACTION_PLAYBACK_STARTED));
    }

    @Test
    public void theListeningSessionIsRecordedWithItsPauseReason() {
        NowPlayingActivity player = open(start(false), "La Raza");
        assertTrue(loopUntil(() -> count(RadioInteractorActivity.ACTION_PLAYBACK_STARTED) >= 1));
        assertTrue(brings(player.binding.playPauseButton::performClick, RadioInteractorActivity.ACTION_PLAYBACK_PAUSED));
        List<String> events = ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(l -> l.msg).collect(Collectors.toList());
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith("app_session_started") && e.contains("s2")));
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith("listening_time_for_session") && e.contains("MAIN_PAUSE_BUTTON")));
    }

    @Test
    public void thePlayerShowsTheStationVolumeShareTextFavouriteStarAndWheel() {
        MainActivity home = (MainActivity) start(false);
        org.robolectric.util.ReflectionHelpers.setField(home.mGlobalAppToggle, "mIsAgregator", true);
        NowPlayingActivity player = open(home, "La Raza");
        assertTrue(texts(player.getWindow().getDecorView()).containsAll(List.of("La Raza", "KLZA")));
        android.media.AudioManager audio = (android.media.AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(audio.getStreamMaxVolume(android.media.AudioManager.STREAM_MUSIC), player.binding.seekBar.getMax());
        assertEquals(audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC), player.binding.seekBar.getProgress());

        player.binding.share.performClick();
        Intent share = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hey! I'm listening to La Raza"));

        player.binding.toolbar.getMenu().performIdentifierAction(R.id.favorite, 0);
        assertTrue(com.calteto.syrifen_kernel.managers.RealmManager.realmManager().getStationById("s2").getAttributes().isFavorite());

        assertEquals("chat, calendar, phone, info, facebook, twitter, instagram", 7, player.binding.circularMenu.getChildCount());
        player.binding.circularMenu.getChildAt(3).findViewById(R.id.circle_menu_item_image).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CircleMenuActionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("com.calteto.syrifen_kernel.ACTION_SHOW_INFO", opened.getAction());
    }

    /**
     * Android Auto browses the service (a MediaBrowser connection): the stations with a stream and a logo; one picked
     * there plays, and the session's transport controls pause and play it.
     */
    @Test
    public void androidAutoListsAndPlaysTheStationsAndItsControlsPauseAndPlay() {
        attributes(2).remove("stationLogo");
        start(false);
        Context app = RuntimeEnvironment.getApplication();
        List<String> items = new java.util.concurrent.CopyOnWriteArrayList<>();
        android.support.v4.media.MediaBrowserCompat[] browser = new android.support.v4.media.MediaBrowserCompat[1];
        browser[0] = new android.support.v4.media.MediaBrowserCompat(app, new android.content.ComponentName(app, RadioService.class),
                new android.support.v4.media.MediaBrowserCompat.ConnectionCallback() {
                    @Override
                    public void onConnected() {
                        browser[0].subscribe(browser[0].getRoot(), new android.support.v4.media.MediaBrowserCompat.SubscriptionCallback() {
                            @Override
                            public void onChildrenLoaded(String parentId, List<android.support.v4.media.MediaBrowserCompat.MediaItem> children) {
                                children.forEach(i -> items.add(i.getMediaId() + " " + i.getDescription().getSubtitle() + " " + i.getDescription().getMediaUri()));
                            }
                        });
                    }
                }, null);
        browser[0].connect();
        assertTrue(loopUntil(() -> !items.isEmpty()));
        assertEquals(List.of("s1 Radio Uno " + streamUrl, "s2 La Raza " + streamUrl.replace("/stream", "/s2.m3u")), items);

        android.support.v4.media.session.MediaControllerCompat.TransportControls auto =
                new android.support.v4.media.session.MediaControllerCompat(app, browser[0].getSessionToken()).getTransportControls();
        assertTrue(brings(() -> auto.playFromMediaId("s1", null), RadioService.STATION_CHANGE_ACTION));
        assertTrue(loopUntil(() -> count(RadioInteractorActivity.ACTION_PLAYBACK_STARTED) >= 1));
        assertTrue(stream.requests().toString(), stream.requests().contains("/stream"));
        assertTrue(brings(auto::pause, RadioInteractorActivity.ACTION_PLAYBACK_PAUSED));
        assertTrue(brings(auto::play, RadioInteractorActivity.ACTION_PLAYBACK_STARTED));
    }

    @Test
    public void aStationsAudioAdPlaysBeforeItsStreamWhichCarriesTheAdvertisingId() {
        attributes(0).addProperty("enableAudioAds", true);
        attributes(0).add("audioAds", JsonParser.parseString("{\"audios\":[{\"audio\":\"" + streamUrl.replace("/stream", "/spot.wav")
                + "\",\"audioIdentifier\":\"spot-1\"}]}"));
        LoadingActivity.getAdId = "gaid-1";
        ads.bookInline("2", 1);
        start(true);
        closeNimbusVideo();
        assertTrue(stream.requests().toString(), loopUntil(() -> stream.requests().contains("/stream?lsid=gaid:gaid-1")));
        assertEquals("/spot.wav", stream.requests().get(0));
        assertTrue(loopUntil(() -> count(RadioInteractorActivity.ACTION_PLAYBACK_STARTED) >= 2));
    }

    private static void send(Notification notification) {
        try {
            notification.actions[0].actionIntent.send();
        } catch (android.app.PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
    }

    private static androidx.fragment.app.Fragment fragment(androidx.fragment.app.FragmentManager manager, Class<?> type) {
        for (androidx.fragment.app.Fragment f : manager.getFragments()) {
            androidx.fragment.app.Fragment found = type.isInstance(f) ? f : fragment(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theSingleStationsHomeShowsTheStationItsTitleWithItsAlbumArtShareTextAndWheel() {
        api.store("tracks", JsonParser.parseString("{\"artistName\":\"Artist\",\"trackName\":\"First Song\","
                + "\"artworkUrl100\":\"http://127.0.0.1/art1.png\"}").getAsJsonObject());
        ads.bookInline("2", 1);
        androidx.fragment.app.FragmentActivity home = (androidx.fragment.app.FragmentActivity) start(true);
        closeNimbusVideo();
        androidx.fragment.app.Fragment fragment = fragment(home.getSupportFragmentManager(), com.calteto.syrifen_kernel.ui.fragments.tabs.HomeFragment.class);
        com.calteto.syrifen_kernel.databinding.HomeFragmentBinding view = com.calteto.syrifen_kernel.databinding.HomeFragmentBinding.bind(fragment.requireView());
        assertTrue(loopUntil(() -> "Artist - First Song".equals(view.trackName.getText().toString())));
        assertTrue(texts(home.getWindow().getDecorView()).containsAll(List.of("Radio Uno", "Artist - First Song")));
        assertTrue(loopUntil(() -> view.stationLogoImageViewArt.getVisibility() == View.VISIBLE));

        view.share.performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).startsWith("I'm listening to")
                && share.getStringExtra(Intent.EXTRA_TEXT).endsWith(com.calteto.syrifen_kernel.LibCore.getCore().getShareLink()));

        assertEquals(7, view.circularMenu.getChildCount());
        view.circularMenu.getChildAt(3).findViewById(R.id.circle_menu_item_image).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.calteto.syrifen_kernel.ACTION_SHOW_INFO", opened.getAction());
    }

    @Test
    public void theAccessibleHomePlaysTheStation() {
        com.calteto.syrifen_kernel.managers.PreferencesManager.getSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("accessibility preference", true).apply();
        androidx.fragment.app.FragmentActivity home = (androidx.fragment.app.FragmentActivity) start(true);
        assertTrue(fragment(home.getSupportFragmentManager(), com.calteto.syrifen_kernel.ui.fragments.tabs.AccHomeFragment.class) != null);
        assertTrue(loopUntil(() -> count(RadioInteractorActivity.ACTION_PLAYBACK_STARTED) >= 1));
        assertTrue(stream.requests().contains("/stream"));
    }

    @Test
    public void theSingleStationsHomePlaysTheAudioAdThenTheRadio() {
        ads.bookInline("2", 1);
        // whether the ad was still on when the radio started
        List<Boolean> adOnAtStart = new java.util.concurrent.CopyOnWriteArrayList<>();
        RuntimeEnvironment.getApplication().registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                adOnAtStart.add(AdsWizAudioAds.isAdwizz);
            }
        }, new android.content.IntentFilter(RadioInteractorActivity.ACTION_PLAYBACK_STARTED), Context.RECEIVER_NOT_EXPORTED);
        start(true);
        closeNimbusVideo();
        assertTrue(loopUntil(() -> ads.hits().containsAll(List.of("/track/start?zone=2", "/track/complete?zone=2"))));
        assertTrue(loopUntil(() -> !adOnAtStart.isEmpty()));
        assertEquals("the radio starts after the ad", false, adOnAtStart.get(0));
        assertTrue(stream.requests().contains("/stream"));
    }
}
