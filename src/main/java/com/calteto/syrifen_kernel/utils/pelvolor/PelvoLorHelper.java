/*
 * Listens for tones reported by the STController SDK and downloads each new tone's landing image
 * and zipped landing page into app-private storage. It records every received tone in
 * SharedPreferences, then opens and notifies its landing page. getInstance creates the single
 * instance; its constructor registers with the SDK and fetches tones on a background thread, and
 * finishedFetchingTones then starts or stops detection depending on whether detection was
 * requested in the meantime. A received tone goes straight to createNotification when its ID is
 * already in the downloaded set; otherwise it goes through DownloadToneTask, which saves the
 * files, unzips, marks the tone downloaded and then notifies. In demo mode, setupTimer replaces
 * SDK tones with two built-in tones shown after fixed delays.
 */
package com.calteto.syrifen_kernel.utils.pelvolor;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.ui.activities.PelvoLorWebView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import pelvolor.com.sdk.STController;
import pelvolor.com.sdk.STDetection;
import pelvolor.com.sdk.STTone;

/**
 * The SDK calls toneReceived, finishedFetchingTones and toneErrorReceived on this instance once
 * registerSDK has been called with it.
 */
public class PelvoLorHelper implements STDetection {

    private static final String TAG = "PelvoLorHelper";
    private Context applicationContext;
    private STController stController;
    /**
     * Set only by finishedFetchingTones; until then a detection request is recorded but the
     * controller is not started.
     */
    private boolean tonesInitialized = false;
    /**
     * Holds the latest start or stop request so that finishedFetchingTones can apply it once
     * fetching completes.
     */
    private boolean requestedDetection = false;
    /**
     * One preferences file holds both the downloaded-ID set and one string-set entry per tone,
     * keyed by the tone ID.
     */
    private static final String PELVOLOR_PREF = "PelvoLor";
    private static final String DOWNLOADED_TONES_PREF = "DownloadedTones";
    private static final String ENABLED = "Enabled";
    private static final String FAVORITE = "Favorite";
    private static final String PROMO_TITLE = "PromoTitle";
    private static final String PROMO_TEXT = "PromoText";
    private static final String IS_NEW = "isNew";
    private static final String DATE_RECEIVED = "DateReceived";
    /**
     * Joins a field name to its value inside each stored string, for example "Enabled-;-true".
     */
    private static final String SEPARATOR = "-;-";

    /**
     * Singleton created by the first getInstance call that receives a non-null activity.
     */
    private static PelvoLorHelper sPelvoLorHelper;

    /**
     * Seconds after setupTimer(true) before the first demo tone is shown; SURVEY_TIMER counts from
     * the same start, not from the first tone.
     */
    private final int LUCCHESE_TIMER = 21;
    private final int SURVEY_TIMER = 59;

    /**
     * Built-in tone used only by the demo timer; it goes through the same download and
     * notification path as SDK tones.
     */
    private static final STTone luccheseTone =
            new STTone(166313, 0, 0, "Demo Radio",
                    null, null,
                    "http://tones.example/assets/media/files/tone_landing_1517517477_312.png",
                    "http://tones.example/assets/media/files/tone_landing_1517590082_316.zip",
                    0, "Acme Footwear", "Acme Footwear", null, null);

    private static final STTone surveyTone =
            new STTone(166314, 0, 0, "Demo Radio",
                    null, null,
                    "http://tones.example/assets/media/files/tone_landing_1517517498_312.png",
                    "http://tones.example/assets/media/files/tone_landing_1517702544_316.zip",
                    0, "Music Survey", "Music Survey", null, null);

    /**
     * Keeps the first non-null activity passed to getInstance until clearActivity;
     * startDetectingTones only starts the controller while this is set.
     */
    private static Activity activity;

    /**
     * Keys of the form title plus ID whose landing page was opened during the last minute, so the
     * same tone does not relaunch the web view repeatedly.
     */
    static List<String> shownIds = new ArrayList<>();

    /**
     * Reads the "token_file" manifest meta-data value to build the controller, then registers this
     * instance with the SDK before starting the tone fetch.
     */
    private PelvoLorHelper(Activity act) {
        applicationContext = act.getApplicationContext();
        try {
            ApplicationInfo ai = act.getPackageManager().getApplicationInfo(act.getPackageName(), PackageManager.GET_META_DATA);
            Bundle aBundle =ai.metaData;

            stController = new STController(act.getApplicationContext(),aBundle.getString("token_file"), 1 * 1000);
            stController.registerSDK(this, act);

            // Fetch tones once on creation
            Thread fetchThread = new Thread(){
                @Override
                public void run() {
                    stController.fetchTones();
                }
            };
            // Fetching runs off the caller's thread; completion arrives through
            // finishedFetchingTones, which sets tonesInitialized.
            fetchThread.start();

        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, stController stays null and no fetch is started.
            e.printStackTrace();
        }
    }

    /**
     * Passing null before any instance exists returns null. Only the first non-null activity is
     * stored, so a later activity is ignored unless clearActivity ran first.
     */
    public static PelvoLorHelper getInstance(Activity act) {
        Log.d(TAG, "getInstance with activity: " + (act != null) + "; Instance is null: " + (sPelvoLorHelper == null));
        if (sPelvoLorHelper == null && act != null) {
            sPelvoLorHelper = new PelvoLorHelper(act);
        }

        if (activity == null) {
            activity = act;
        }
        return sPelvoLorHelper;
    }

    public void clearActivity()
    {
        activity = null;
    }

    @Override
    public void toneReceived(STTone stTone) {
        // SDK tones are ignored while demo mode is on; demo tones arrive through displayTimedTone
        // instead.
        if (!isDemo) {
            Log.d(TAG, "toneReceived: " + stTone.toString());
            if (!isToneDownloaded(stTone)) {
                // On a first reception the notification is deferred until the download task has
                // fetched and unpacked the files.
                new DownloadToneTask(stTone).execute();
            } else {
                // For an already downloaded tone, saving rebuilds its record with enabled and
                // isNew true and the current date, then notifies from the unpacked files.
                new ToneInfo(stTone).saveTone();
                createNotification(stTone.getBrandName(), stTone.getPromoTitle(),
                        getIndexHtml(applicationContext.getFilesDir() + "/" + stTone.getToneID()),
                        stTone.getToneID(), applicationContext.getFilesDir() + "/" + stTone.getToneID() + ".jpg");
            }
        }
    }

    private void displayTimedTone(STTone tone, int id) {
        // Each setupTimer(true) call increments displayId, so only the most recent timer thread
        // matches. For example, after two calls displayId is 2, and a thread that captured 1 drops
        // its tones. Turning demo mode off also stops pending tones.
        if (isDemo && id == displayId) {
            if (!isToneDownloaded(tone)) {
                new DownloadToneTask(tone).execute();
            } else {
                new ToneInfo(tone).saveTone();
                createNotification(tone.getBrandName(), tone.getPromoTitle(),
                        getIndexHtml(applicationContext.getFilesDir() + "/" + tone.getToneID()),
                        tone.getToneID(), applicationContext.getFilesDir() + "/" + tone.getToneID() + ".jpg");
            }
        }
    }

    @Override
    public void finishedFetchingTones() {
        Log.d(TAG, "finishedFetchingTones: " + requestedDetection);
        tonesInitialized = true;
        if (requestedDetection)
        {
            startDetectingTones();
        }
        else
        {
            stopDetectingTones();
        }
    }

    @Override
    public void toneErrorReceived(Exception e) {
        Log.d(TAG, "toneErrorReceived: " + e.getMessage());
    }

    /**
     * A tone counts as downloaded when its ID, as a string, is in the set that setToneDownloaded
     * maintains.
     */
    private boolean isToneDownloaded(STTone stTone) {
        SharedPreferences pref = applicationContext.getSharedPreferences(PELVOLOR_PREF, 0);
        Set<String> downloaded = pref.getStringSet(DOWNLOADED_TONES_PREF, new HashSet<String>());
        return downloaded.contains(String.valueOf(stTone.getToneID()));
    }

    private void setToneDownloaded(STTone stTone) {
        SharedPreferences pref = applicationContext.getSharedPreferences(PELVOLOR_PREF, 0);
        // Copies the stored set because Android's getStringSet result must not be modified in
        // place.
        Set<String> downloaded = new HashSet<>(pref.getStringSet(DOWNLOADED_TONES_PREF, new HashSet<String>()));
        SharedPreferences.Editor edit = pref.edit();
        downloaded.add(String.valueOf(stTone.getToneID()));
        edit.putStringSet(DOWNLOADED_TONES_PREF, downloaded);
        // commit writes synchronously, so the ID is persisted before the tone record is saved and
        // the notification follows.
        edit.commit();
        new ToneInfo(stTone).saveTone();
    }

    /**
     * Treats every key except the downloaded-ID set as a tone record and returns the enabled ones,
     * newest first.
     */
    public List<ToneInfo> getEnabledTones() {
        SharedPreferences pref = applicationContext.getSharedPreferences(PELVOLOR_PREF, 0);
        Map<String, ?> all = pref.getAll();
        List<ToneInfo> enabled = new ArrayList<>();

        for (Map.Entry<String, ?> stone : all.entrySet()) {
            if (!stone.getKey().equals(DOWNLOADED_TONES_PREF)) {
                try {
                    ToneInfo toneInfo = new ToneInfo(stone.getKey(), (Set<String>) stone.getValue());
                    if (toneInfo.enabled) {
                        enabled.add(toneInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Reversed comparison: o2 before o1 gives descending order by dateReceived.
        Collections.sort(enabled, (o1, o2) -> o2.dateReceived.compareTo(o1.dateReceived));

        return enabled;
    }

    /**
     * Returns SEPARATOR when no value is stored under the key.
     */
    public String getToneInfo(String key) {
        SharedPreferences pref = applicationContext.getSharedPreferences(PELVOLOR_PREF, 0);
        return pref.getString(key, SEPARATOR);
    }

    /**
     * With an activity stored, a background thread records the request and starts the controller
     * only if tones are already fetched. Without one, only the flag is set.
     */
    public void startDetectingTones() {
        if (activity != null )
        {
            Thread detectionThread = new Thread(){
                @Override
                public void run() {
                    Log.d(TAG, "startDetectingTones on background: " + tonesInitialized);
                    requestedDetection = true;
                    if (!tonesInitialized)
                    {
                        return;
                    }
                    stController.startToneDetection();

                }
            };
            detectionThread.start();
        }
        else
        {
            Log.d(TAG, "startDetectingTones on foreground: " + tonesInitialized);
            requestedDetection = true;
        }
    }

    /**
     * Clears the request flag on a background thread, so that a later finishedFetchingTones routes
     * to this method instead of starting detection.
     */
    public void stopDetectingTones() {
        Thread detectionThread = new Thread(){
            @Override
            public void run() {
                Log.d(TAG, "stopDetectingTones: " + tonesInitialized);
                requestedDetection = false;
                if (!tonesInitialized)
                {
                    return;
                }
            }
        };
        detectionThread.start();
    }

    /**
     * uri is the path of the unpacked index.html; its contents are passed along as the "html"
     * extra. The web view is launched directly once per title and ID within a minute, while the
     * notification is posted every time.
     */
    private void createNotification(String title, String body, String uri, int id, String path) {
        final NotificationManager mNotificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(applicationContext);

        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(body);

        // The channel ID comes from a string resource; the channel must already exist on Android
        // 8.0 and later for the notification to appear.
        notificationBuilder.setChannelId(applicationContext.getString(R.string.pelvolor_channel_name));

        Intent resultIntent = new Intent(applicationContext, PelvoLorWebView.class);
        resultIntent.putExtra("uri", uri);
        resultIntent.putExtra("html", loadHtmlFromFile(uri));
        resultIntent.putExtra("title", title);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an activity.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The key is plain concatenation, so title "Music Survey" with ID 166314 gives "Music
        // Survey166314".
        if (!shownIds.contains(title+id)) {
            shownIds.add(title + id);

            // Removes the key after 60 seconds, so the same tone can launch the web view again
            // after that.
            Thread stopThread = new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1 * 60 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (shownIds.contains(String.valueOf(title + id))) {
                        shownIds.remove(String.valueOf(title + id));
                    }
                }
            };
            stopThread.start();

            applicationContext.startActivity(resultIntent);
        }

        // Using the tone ID as the request code keeps one PendingIntent per tone. UPDATE_CURRENT
        // replaces its extras with the latest ones, and ONE_SHOT lets it fire only once.
        PendingIntent pResultIntent = PendingIntent.getActivity(applicationContext, id, resultIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        notificationBuilder.setContentIntent(pResultIntent);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        // The large picture is the landing image saved as <id>.jpg by the download task.
        notificationBuilder.setStyle(
                new NotificationCompat.BigPictureStyle().bigPicture(BitmapFactory.decodeFile(path))
        );
        mNotificationManager.notify(id, notificationBuilder.build());

        // Vibrates for 500 ms only on versions before Android 8.0 (API 26).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Vibrator vibrator = (Vibrator) applicationContext.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(500);
            }
        }
    }

    private void createNotificationChannel() {
    }

    /**
     * Lines are appended without line breaks. On any error, whatever was read so far is returned,
     * which is an empty string if the file could not be opened.
     */
    public static String loadHtmlFromFile(String filePath) {
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();
        String line = "";
        try {
            reader = new BufferedReader(new FileReader(filePath));
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Depth-first search that returns the absolute path of the first index.html in listFiles
     * order, descending into subdirectories. Returns an empty string if none is found.
     */
    public static String getIndexHtml(String path) {
        File directory = new File(path);
        File[] files = directory.listFiles();
        String filePath = "";
        for (File file : files) {
            if(file.getName().equals("index.html")) {
                filePath = file.getAbsolutePath();
                break;
            } else {
                if (file.isDirectory()) {
                    filePath = getIndexHtml(file.getAbsolutePath());
                    if (!filePath.isEmpty()) {
                        break;
                    }
                }
            }
        }
        return filePath;
    }

    /**
     * Downloads the landing image, then the zip, on an AsyncTask background thread; every later
     * step runs only if both responses succeed.
     */
    private class DownloadToneTask extends AsyncTask<Void, Void, Void> {

        private STTone tone;

        public DownloadToneTask(STTone tone) {
            this.tone = tone;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(tone.getUrlLandingPageImage())
                    .build();
            try {
                Response response = client.newCall(request).execute();
                // A failed image response skips the zip and the notification. The tone is not
                // marked downloaded, so its next reception retries.
                if (response.isSuccessful()) {
                    FileOutputStream fos = new FileOutputStream(new File(applicationContext.getFilesDir() + "/" + tone.getToneID() + ".jpg"));
                    fos.write(response.body().bytes());
                    fos.close();
                    response.close();

                    Request requestZIP = new Request.Builder()
                            .url(tone.getUrlLandingPageZip())
                            .build();

                    response = client.newCall(requestZIP).execute();
                    if (response.isSuccessful()) {
                        FileOutputStream fosZIP = new FileOutputStream(new File(applicationContext.getFilesDir() + "/" + tone.getToneID() + ".zip"));
                        fosZIP.write(response.body().bytes());
                        fosZIP.close();
                        response.close();

                        // Unpacks into filesDir/<id>/, the directory that getIndexHtml searches
                        // next.
                        unzip();

                        // Unzip failures are logged rather than thrown, so the tone is still
                        // marked downloaded after a failed extraction.
                        setToneDownloaded(tone);
                        createNotification(tone.getPromoTitle(), tone.getPromoText(),
                                getIndexHtml(applicationContext.getFilesDir() + "/" + tone.getToneID()),
                                tone.getToneID(), applicationContext.getFilesDir() + "/" + tone.getToneID() + ".jpg");
                    }
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            return null;
        }

        /**
         * Streams the saved <id>.zip into filesDir/<id>/, creating directories as entries need
         * them.
         */
        private void unzip() {
            try {
                FileInputStream fis = new FileInputStream(applicationContext.getFilesDir() + "/" + tone.getToneID() + ".zip");
                ZipInputStream zis = new ZipInputStream(fis);
                ZipEntry ze;
                int size;
                int BUFFER_SIZE = 8192;
                byte[] buffer = new byte[BUFFER_SIZE];

                File toneDir = new File(applicationContext.getFilesDir() + "/" + tone.getToneID());
                toneDir.mkdirs();
                // The trailing separator keeps the prefix check exact; without it, a sibling such
                // as /files/1663130/x would pass the check for /files/166313.
                String toneDirPath = toneDir.getCanonicalPath() + File.separator;

                while ((ze = zis.getNextEntry()) != null) {
                    Log.v("Decompress", "Unzipping " + ze.getName());

                    // skip entries that would be written outside the tone directory
                    if (!new File(toneDir, ze.getName()).getCanonicalPath().startsWith(toneDirPath)) {
                        continue;
                    }

                    // Creates parent directories for entries whose folders are not listed as
                    // separate directory entries in the archive.
                    if (ze.getName().contains("/")) {
                        dirChecker(ze.getName().substring(0, ze.getName().lastIndexOf("/")));
                    }

                    if (ze.isDirectory()) {
                        dirChecker(ze.getName());
                    } else {
                        FileOutputStream fout = new FileOutputStream(applicationContext.getFilesDir() + "/" + tone.getToneID() + "/" + ze.getName());
                        // Copies up to 8192 bytes per read until read returns -1 at the end of the
                        // current entry.
                        while ((size = zis.read(buffer, 0, buffer.length)) != -1) {
                            fout.write(buffer, 0, size);
                        }

                        zis.closeEntry();
                        fout.close();
                    }

                }
                zis.close();
            } catch (Exception ex) {
                Log.e("Decompress", "unzip", ex);
            }
        }

        /**
         * Paths are resolved relative to the tone's own directory; an existing directory is left
         * as it is.
         */
        private void dirChecker(String dir) {
            File f = new File(applicationContext.getFilesDir() + "/" + tone.getToneID() + "/" + dir);

            if (!f.isDirectory()) {
                f.mkdirs();
            }
        }
    }

    /**
     * Tone metadata as stored in preferences, either parsed back from a string set or built from a
     * freshly received STTone.
     */
    public class ToneInfo {
        public int id;
        public String promoTitle;
        public String promoText;
        public boolean enabled;
        public boolean favorite;
        public boolean isNew = false;
        public Date dateReceived;

        /**
         * Each string is matched by contains, in the order PromoTitle, PromoText, Favorite,
         * Enabled, isNew, DateReceived. For example "PromoTitle-;-" splits to ["PromoTitle"], so
         * index 1 throws and promoTitle becomes "".
         */
        public ToneInfo(String id, Set<String> info) {
            this.id = Integer.parseInt(id);
            for (String str : info) {
                if (str.contains(PROMO_TITLE + SEPARATOR)) {
                    try {
                        promoTitle = str.split(SEPARATOR)[1];
                    } catch (Exception ex) {
                        promoTitle = "";
                    }
                } else if (str.contains(PROMO_TEXT + SEPARATOR)) {
                    try {
                        promoText = str.split(SEPARATOR)[1];
                    } catch (Exception ex) {
                        promoText = "";
                    }
                } else if (str.contains(FAVORITE + SEPARATOR)) {
                    // Boolean.parseBoolean returns true only for "true", ignoring case; any other
                    // value gives false.
                    favorite = Boolean.parseBoolean(str.split(SEPARATOR)[1]);
                } else if (str.contains(ENABLED + SEPARATOR)) {
                    enabled = Boolean.parseBoolean(str.split(SEPARATOR)[1]);
                } else if (str.contains(IS_NEW + SEPARATOR)) {
                    isNew = Boolean.parseBoolean(str.split(SEPARATOR)[1]);
                } else if (str.contains(DATE_RECEIVED + SEPARATOR)) {
                    // The stored value is epoch milliseconds written by toSet.
                    dateReceived = new Date(Long.parseLong(str.split(SEPARATOR)[1]));
                }
            }
        }

        /**
         * The brand name is stored as promoTitle and the tone's promo title as promoText; a new
         * record starts enabled, new, not favorite, and dated now.
         */
        public ToneInfo(STTone stTone) {
            id = stTone.getToneID();
            promoTitle = stTone.getBrandName();
            promoText = stTone.getPromoTitle();
            enabled = true;
            favorite = false;
            isNew = true;
            dateReceived = Calendar.getInstance().getTime();
        }

        /**
         * A null promo field is written as the text "null" and reads back as that string.
         * dateReceived must be set before calling.
         */
        public Set<String> toSet() {
            Set<String> set = new HashSet<>();
            set.add(PROMO_TITLE + SEPARATOR + promoTitle);
            set.add(PROMO_TEXT + SEPARATOR + promoText);
            set.add(FAVORITE + SEPARATOR + favorite);
            set.add(ENABLED + SEPARATOR + enabled);
            set.add(IS_NEW + SEPARATOR + isNew);
            set.add(DATE_RECEIVED + SEPARATOR + dateReceived.getTime());
            return set;
        }

        /**
         * Overwrites any existing record stored under the same tone ID.
         */
        public void saveTone() {
            SharedPreferences pref = applicationContext.getSharedPreferences(PELVOLOR_PREF, 0);
            SharedPreferences.Editor edit = pref.edit();
            edit.putStringSet(id + "", this.toSet());
            edit.commit();
        }
    }


    /**
     * Static, so it is shared across instances; read by toneReceived and displayTimedTone.
     */
    private static boolean isDemo = false;
    private static int displayId = 0;

    /**
     * Passing false disables demo display, including tones already scheduled. Passing true bumps
     * displayId and starts a new timer thread, which makes earlier threads stale.
     */
    public void setupTimer(boolean timer) {
        isDemo = timer;
        if (isDemo) {
            displayId++;
            Thread listener = new Thread() {
                @Override
                public void run() {
                    // Captured when the thread runs, so this thread stops showing tones once
                    // setupTimer is called again.
                    int id = displayId;
                    try {
                        Thread.sleep(LUCCHESE_TIMER * 1000);
                        Log.d("Sam", "Download Tone ");
                        displayTimedTone(luccheseTone, id);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Sleeps (59 - 21) * 1000 = 38000 ms, so the survey tone is due about 59
                    // seconds after the thread started.
                    try {
                        // survey tone shows SURVEY_TIMER seconds after the timer started
                        Thread.sleep((SURVEY_TIMER - LUCCHESE_TIMER) * 1000);
                        Log.d("Sam", "Download Tone ");
                        displayTimedTone(surveyTone, id);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Log.d("Sam", "Stopped thread");
                }
            };

            listener.start();
        }
    }
}
