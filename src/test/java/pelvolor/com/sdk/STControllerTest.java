package pelvolor.com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pelvolor.com.sdk.ToneFixtures.CLIENT;
import static pelvolor.com.sdk.ToneFixtures.idleUntil;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.syrifen.stubs.ToneBackend;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import pelvolor.com.sdk.player.STToneListener;

/** The rules of STController: the token, fetching the tones and fingerprints, and detected tones. */
@RunWith(RobolectricTestRunner.class)
public class STControllerTest {

    private final ToneBackend backend = new ToneBackend();
    private final Recorder recorder = new Recorder();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        ToneFixtures.startBackend(backend);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void withoutItsTokenFileTheSdkFailsAndFetchesNothing() throws Exception {
        ToneFixtures.addTone(backend, 1, "1");
        STController controller = new STController(activity, "no_such_token", 1000);
        controller.registerSDK(recorder, activity);
        controller.fetchTones();
        idleUntil(() -> true);

        assertTrue(recorder.errors.get(0) instanceof FileNotFoundException);
        assertEquals("No token file at assets/no_such_token", recorder.errors.get(0).getMessage());
        assertFalse(recorder.finished);
        assertFalse(DBFactory.open(activity, "STTonesDB").exists("cachedTones"));
    }

    @Test
    public void anUnreachableBackendIsReported() throws Exception {
        backend.stop();
        fetch(tokenController());
        assertTrue(recorder.errors.get(0) instanceof VolleyError);
        assertFalse(recorder.finished);
    }

    @Test
    public void aToneWhoseAssetsFailIsSetAsideAndTheOthersAreStored() throws Exception {
        ToneFixtures.addTone(backend, 1, "11");
        backend.addTone(CLIENT, ToneFixtures.toneJson(2, "no image", "no page", "12"));
        fetch(tokenController());

        assertTrue(recorder.finished);
        DB db = DBFactory.open(activity, "STTonesDB");
        assertEquals("[\"1\"]", db.getObject("cachedTones", JSONObject.class).names().toString());
        assertEquals("[\"2\"]", db.getObject("erroredTones", JSONObject.class).names().toString());
    }

    @Test
    public void fingerprintsAreDownloadedOnlyWhenTheyChange() throws Exception {
        ToneFixtures.addTone(backend, 1, "11");
        backend.putFile("/fingerprints/" + CLIENT + ".zip", ToneFixtures.zip("11", "first"));
        fetch(tokenController());
        File fingerprint = new File(activity.getCacheDir(), "11.mfp");
        assertTrue(fingerprint.delete());

        fetch(tokenController());
        assertFalse(fingerprint.exists());

        backend.putFile("/fingerprints/" + CLIENT + ".zip", ToneFixtures.zip("11", "second"));
        fetch(tokenController());
        assertTrue(fingerprint.exists());
    }

    @Test
    public void aDetectedToneIsCachedAndShownOnlyWhenAdsShowAutomatically() throws Exception {
        String json = ToneFixtures.toneJson(5, "http://127.0.0.1/5.png", "http://127.0.0.1/5.zip", "15");
        DBFactory.open(activity, "STTonesDB").put("cachedTones", new JSONObject().put("5", new JSONObject(json)));
        STController shown = new STController(activity, CLIENT, true);
        shown.registerSDK(recorder, activity);
        shown.setListener(recorder);

        shown.toneEventOccured(detected(5));
        assertEquals(List.of(5, 5), recorder.tones);
        assertTrue(DBFactory.open(activity, "STTonesDB").getObject("detectedTones", JSONObject.class).has("5"));

        shown.toneEventOccured(detected(6));
        assertEquals(2, recorder.tones.size());
        assertTrue(recorder.errors.get(0) instanceof JSONException);

        Recorder hidden = new Recorder();
        STController silent = new STController(activity, CLIENT, false);
        silent.registerSDK(hidden, activity);
        silent.toneEventOccured(detected(5));
        assertTrue(hidden.tones.isEmpty());
    }

    @Test
    public void detectionStartsBeforeTheClientsEventsAreCached() throws Exception {
        STController controller = new STController(activity, CLIENT, true);
        controller.registerSDK(recorder, activity);
        controller.startToneDetection();
        // no event to register; the identification starts, and the licence stand-in refuses it
        idleUntil(() -> !recorder.errors.isEmpty());
        assertTrue(recorder.errors.get(0).getMessage(), recorder.errors.get(0).getMessage().contains("license not valid"));
    }

    private STController tokenController() {
        STController controller = new STController(activity, "pelvolor_token", 1000);
        controller.registerSDK(recorder, activity);
        return controller;
    }

    private void fetch(STController controller) throws InterruptedException {
        recorder.finished = false;
        new Thread(controller::fetchTones).start();
        idleUntil(() -> recorder.finished || !recorder.errors.isEmpty());
    }

    private static STEvent detected(long toneID) {
        STEvent event = new STEvent("AD_DETECTED");
        event.toneID = toneID;
        return event;
    }

    private static class Recorder implements STDetection, STToneListener {
        final List<Integer> tones = new ArrayList<>();
        final List<Exception> errors = new ArrayList<>();
        volatile boolean finished;

        @Override
        public void toneReceived(STTone tone) {
            tones.add(tone.getToneID());
        }

        @Override
        public void finishedFetchingTones() {
            finished = true;
        }

        @Override
        public void toneErrorReceived(Exception exception) {
            errors.add(exception);
        }

        @Override
        public void onDetect(STTone tone) {
            tones.add(tone.getToneID());
        }

        @Override
        public void onError(Exception error) {
        }
    }
}
