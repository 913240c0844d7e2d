package pelvolor.com.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.nortaren.audioid.framework.AudioidException;
import com.nortaren.audioid.framework.IdentificationController;
import com.nortaren.audioid.framework.IdentificationManager;
import com.nortaren.audioid.framework.ProductType;
import com.nortaren.audioid.framework.SearchResult;
import com.nortaren.audioid.framework.listener.IdentificationListener;
import com.nortaren.audioid.framework.listener.LicenseListener;
import com.snappydb.SnappydbException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.EnumSet;

import org.json.JSONArray;
import org.json.JSONException;

import pelvolor.com.sdk.api.STFingerprintHelper;
import pelvolor.com.sdk.player.STToneListener;

/*
 * Entry point of the SDK: reads the client's token, fetches the tones of the client and the fingerprints of
 * their audio, and detects tones through the audio identification of nortaren, fed by the microphone or by
 * a player that pushes its samples.
 */
public class STController implements STToneReceiver, STFetchDelegate, IdentificationListener, LicenseListener {

    private static final int RECORD_AUDIO_REQUEST = 1;
    private static final String PREFERENCES = "STController";
    private static final String FINGERPRINT_HASH = "fingerprintHash";

    private String tag = "STController";
    private Context context;
    private String tokenFile;
    private int clientID;
    private int frequency = 1000;
    private boolean displayAdsAutomatically;
    private boolean detectionRequested = false;
    private boolean identificationSetUp = false;
    private STDetection detection;
    private STToneListener listener;
    private IdentificationController identification = IdentificationManager.sharedController();
    protected STFetch fetch;
    private STEventEngineController eventEngine;
    protected STAnalyticsController analyticsController = new STAnalyticsController();

    // The client is the one whose token the app bundles in the token file; frequency is the delay (ms)
    // between two searches of the recorded audio.
    public STController(Context context, String tokenFile, int frequency) {
        this(context, 0, true);
        this.tokenFile = tokenFile;
        this.frequency = frequency;
    }

    public STController(Context context, int clientID, boolean displayAdsAutomatically) {
        this.context = context.getApplicationContext();
        this.clientID = clientID;
        this.displayAdsAutomatically = displayAdsAutomatically;
        fetch = new STFetch(this.context);
        fetch.registerListener(this);
        eventEngine = new STEventEngineController(this.context);
        eventEngine.registerListener(this);
    }

    public void setListener(STToneListener listener) {
        this.listener = listener;
    }

    public void registerSDK(STDetection detection, Activity activity) {
        this.detection = detection;
        if (clientID == 0) {
            readTokenFile();
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO_REQUEST);
        }
    }

    private void readTokenFile() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(tokenFile)))) {
            decoderUpdatedToken(Long.parseLong(reader.readLine().trim()));
        } catch (FileNotFoundException e) {
            failedToFindTokenInBundle("assets/" + tokenFile);
        } catch (IOException | RuntimeException e) {
            failedToReadTokenFile(e);
        }
    }

    // Also fetches the client's event-engine events, which the engine caches.
    // Blocks while the fingerprints are brought up to date: call it off the main thread.
    public void fetchTones() {
        if (clientID == 0) {
            Log.e(tag, "No client token: tones are not fetched");
            return;
        }
        eventEngine.fetchEventEngineEventsForClient(clientID);
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, 0);
        String hash = STFingerprintHelper.Companion.getInstance(context)
                .updateFingerprint(clientID, preferences.getString(FINGERPRINT_HASH, ""));
        if (hash != null) {
            preferences.edit().putString(FINGERPRINT_HASH, hash).apply();
        }
        fetch.fetchAllTones(clientID);
    }

    // Registers the cached event-engine events (one registerEventEngineTrack per track), then starts the identification.
    public void startToneDetection() {
        detectionRequested = true;
        eventEngine.registerEvents();
        try {
            setUpIdentification();
            identification.startIdentification();
            decoderStartedListening();
        } catch (AudioidException e) {
            decoderFailedWithError(e.getMessage());
        }
    }

    public void pushSamples(short[] samples) throws AudioidException {
        setUpIdentification();
        identification.pushSamples(samples);
    }

    public void permissionsUpdated(int requestCode, int[] results) {
        if (requestCode == RECORD_AUDIO_REQUEST && results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) {
            appResumed();
        }
    }

    public void appResumed() {
        if (detectionRequested && !identification.isRecording()) {
            startToneDetection();
        }
    }

    // Registers the licence, adds the in-app search and loads the fingerprints (cacheDir/<id>.mfp), once.
    private synchronized void setUpIdentification() throws AudioidException {
        if (identificationSetUp) {
            return;
        }
        identificationSetUp = true;
        identification.setIdentificationListener(this);
        identification.setLicenseListener(this);
        identification.setQueryDelay(frequency);
        identification.registerLicense(context.getPackageName(), context);
        identification.addProduct(EnumSet.of(ProductType.AUDIOID_INAPP), null);
        for (File file : context.getCacheDir().listFiles((dir, name) -> name.endsWith(".mfp"))) {
            identification.addFingerprintToRefDb(file.getPath(), Integer.parseInt(file.getName().split("\\.")[0]));
        }
    }

    private void reportError(Exception exception) {
        Log.e(tag, exception.toString());
        if (detection != null) {
            detection.toneErrorReceived(exception);
        }
        if (listener != null) {
            listener.onError(exception);
        }
    }

    /*
     *  Nortaren identification
     */

    @Override
    public void identifiedResult(ProductType product, ArrayList<SearchResult> results, long searchId) {
        if (results.isEmpty()) {
            return;
        }
        STTone tone = fetch.getToneByNortarenId("" + results.get(0).getResultId());
        if (tone != null) {
            STEvent event = new STEvent("AD_DETECTED");
            event.toneID = tone.getToneID();
            toneEventOccured(event);
        }
    }

    @Override
    public void identificationDidFail(ProductType product, String errorMessage, Integer errorCode) {
        decoderFailedWithError(product + ": " + errorMessage);
    }

    @Override
    public void licenseStateChanged(ProductType product, boolean isLicenseValid) {
        Log.i(tag, "Licence of " + product + (isLicenseValid ? " is valid" : " is not valid"));
    }

    /*
     *  STToneReceiver
     */

    @Override
    public void toneEventOccured(STEvent event) {
        analyticsController.sendAnalyticsEvent(event);
        STTone tone = fetch.getToneByID("" + event.toneID);
        if (tone == null) {
            return;
        }
        fetch.cacheDetectedTone(tone);
        if (displayAdsAutomatically) {
            if (detection != null) {
                detection.toneReceived(tone);
            }
            if (listener != null) {
                listener.onDetect(tone);
            }
        }
    }

    @Override
    public void decoderFailedWithError(String errorDescription) {
        reportError(new AudioidException(errorDescription));
    }

    @Override
    public void decoderIdled() {
        Log.d(tag, "Decoder idled");
    }

    @Override
    public void decoderReset() {
        Log.d(tag, "Decoder reset");
    }

    @Override
    public void decoderStartedListening() {
        Log.d(tag, "Decoder started listening");
    }

    @Override
    public void decoderUpdatedToken(long newToken) {
        clientID = (int) newToken;
    }

    @Override
    public void failedToReadTokenFile(Exception exception) {
        reportError(exception);
    }

    @Override
    public void failedToFindTokenInBundle(String bundleLocation) {
        reportError(new FileNotFoundException("No token file at " + bundleLocation));
    }

    @Override
    public void registerEventEngineTrack(long trackID, JSONArray jsonArray) {
        Log.d(tag, "Event engine track " + trackID + ": " + jsonArray);
    }

    @Override
    public void failedToRegisterTrack(long trackID, JSONArray jsonArray) {
        Log.e(tag, "Event engine track " + trackID + " not registered: " + jsonArray);
    }

    /*
     *  STFetchDelegate
     */

    @Override
    public void finishedFetchingTones() {
        if (detection != null) {
            detection.finishedFetchingTones();
        }
    }

    @Override
    public void fetchingErrorOccured(VolleyError error, STFetchError fetchError) {
        reportError(error);
    }

    @Override
    public void databaseExceptionOccured(SnappydbException dbError, STFetchError fetchError) {
        reportError(dbError);
    }

    @Override
    public void jsonExceptionOccured(JSONException jsonError, STFetchError fetchError) {
        reportError(jsonError);
    }
}
