package pelvolor.com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pelvolor.com.sdk.ToneFixtures.idleUntil;
import static pelvolor.com.sdk.ToneFixtures.landingPage;
import static pelvolor.com.sdk.ToneFixtures.logged;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.snappydb.DBFactory;
import com.syrifen.stubs.StreamServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** The tone SDK's demo screens: the tone list with its player, and the landing page of a tone. */
@RunWith(RobolectricTestRunner.class)
public class STViewControllerTest {

    private static final int TONE = 166400;

    @Test
    public void theDemoScreenPlaysAStreamAndShowsItsIcyMetadata() throws Exception {
        StreamServer stream = new StreamServer(wav(), "audio/wav", "Demo Radio", "Artist - Song");
        System.setProperty("syrifen.tonestream", stream.start());
        try {
            STViewController screen = Robolectric.buildActivity(STViewController.class).setup().get();
            BottomNavigationView player = screen.findViewById(R.id.player);
            player.setSelectedItemId(R.id.action_play);

            idleUntil(() -> logged("STViewController", "Demo Radio") && logged("STViewController", "Artist - Song"));
            // the player pushes the stream's samples to the identification, which refuses them (no valid licence)
            idleUntil(() -> logged("NORTAREN_DECODER", "license not valid: audioid-in-app-sdk"));
            player.setSelectedItemId(R.id.action_stop);
        } finally {
            stream.stop();
        }
    }

    @Test
    public void aReceivedToneJoinsTheListAndOpensItsLandingPage() throws Exception {
        STViewController screen = Robolectric.buildActivity(STViewController.class).setup().get();
        JSONObject json = storeTone(screen);
        File page = new File(screen.getFilesDir(), TONE + "/html/index.html");
        page.getParentFile().mkdirs();
        Files.writeString(page.toPath(), landingPage(TONE));

        screen.toneReceived(new STTone(json));
        idleUntil(() -> ((ListView) screen.findViewById(R.id.listView)).getAdapter().getCount() == 1);

        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(STWebView.class.getName(), intent.getComponent().getClassName());
        STWebView web = Robolectric.buildActivity(STWebView.class, intent).setup().get();
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(landingPage(TONE), shadowOf(view).getLastLoadDataWithBaseURL().data);
        assertEquals("file:///" + page.getParent() + File.separator, shadowOf(view).getLastLoadDataWithBaseURL().baseUrl);
    }

    @Test
    public void favouritesAreToggledKeptAndReset() throws Exception {
        STViewController screen = Robolectric.buildActivity(STViewController.class).setup().get();
        storeTone(screen);

        screen.toggleFavourite(String.valueOf(TONE));
        assertEquals(TONE, ((STTone) screen.getFavouritedTones().get(0)).getToneID());
        assertTrue(logged("STAnalyticsController", "AD_FAVOURITED tone " + TONE));
        STCacheController reopened = new STCacheController(screen, new STController(screen, ToneFixtures.CLIENT, true));
        assertEquals(1, reopened.favouritedTones.size());

        screen.toggleFavourite(String.valueOf(TONE));
        assertTrue(screen.getFavouritedTones().isEmpty());
        assertTrue(logged("STAnalyticsController", "AD_UNFAVOURITED tone " + TONE));
        screen.getToneCache().addToneToDetected(String.valueOf(TONE));
        screen.getToneCache().resetCache();
        assertEquals(0, new STCacheController(screen, new STController(screen, ToneFixtures.CLIENT, true)).detectedTones.size());
    }

    private static JSONObject storeTone(STViewController screen) throws Exception {
        JSONObject json = new JSONObject(ToneFixtures.toneJson(TONE, "http://127.0.0.1/i.png", "http://127.0.0.1/p.zip", "7001"));
        DBFactory.open(screen, "STTonesDB").put("cachedTones", new JSONObject().put(String.valueOf(TONE), json));
        return json;
    }

    /** One second of a 440 Hz tone, 16-bit mono PCM at 44.1 kHz, as a WAV file. */
    private static Path wav() throws Exception {
        int rate = 44100;
        ByteBuffer wav = ByteBuffer.allocate(44 + rate * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + rate * 2).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(rate * 2);
        for (int i = 0; i < rate; i++) {
            wav.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        Path file = Files.createTempFile("stream", ".wav");
        Files.write(file, wav.array());
        return file;
    }
}
