package pelvolor.com.sdk;

import android.content.Context;

import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import java.util.ArrayList;

import org.json.JSONArray;

/*
 * Keeps the IDs of the tones that the user has detected and favourited (in the tone DB) and their tones.
 */
class STCacheController {

    private String tag = "STCacheController";
    private String dbName = "STTonesDB";
    private String detectedKey = "detectedToneIDs";
    private String favouritedKey = "favouritedToneIDs";
    private Context context;
    private STController controller;
    protected ArrayList<STTone> detectedTones = new ArrayList<>();
    protected ArrayList<STTone> favouritedTones = new ArrayList<>();

    protected STCacheController(Context context, STController controller) {
        this.context = context;
        this.controller = controller;
        JSONArray detected = getToneIDs(detectedKey);
        for (int i = 0; i < detected.length(); i++) {
            addTone(detectedTones, detected.optString(i));
        }
        JSONArray favourited = getToneIDs(favouritedKey);
        for (int i = 0; i < favourited.length(); i++) {
            addTone(favouritedTones, favourited.optString(i));
        }
    }

    protected void resetCache() {
        saveToneIDs(detectedKey, new JSONArray());
        saveToneIDs(favouritedKey, new JSONArray());
        detectedTones.clear();
        favouritedTones.clear();
    }

    protected void addToneToDetected(String toneID) {
        addToneID(detectedKey, detectedTones, toneID);
    }

    protected void removeDetectedTone(String toneID) {
        removeToneID(detectedKey, detectedTones, toneID);
    }

    protected void addToneToFavourites(String toneID) {
        addToneID(favouritedKey, favouritedTones, toneID);
    }

    protected void removeFavouritedTone(String toneID) {
        removeToneID(favouritedKey, favouritedTones, toneID);
    }

    protected JSONArray getFavouritedToneIDs() {
        return getToneIDs(favouritedKey);
    }

    private void addToneID(String key, ArrayList<STTone> tones, String toneID) {
        JSONArray ids = getToneIDs(key);
        for (int i = 0; i < ids.length(); i++) {
            if (ids.optString(i).equals(toneID)) {
                return;
            }
        }
        saveToneIDs(key, ids.put(toneID));
        addTone(tones, toneID);
    }

    private void removeToneID(String key, ArrayList<STTone> tones, String toneID) {
        JSONArray ids = getToneIDs(key);
        JSONArray kept = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            if (!ids.optString(i).equals(toneID)) {
                kept.put(ids.optString(i));
            }
        }
        saveToneIDs(key, kept);
        for (int i = tones.size() - 1; i >= 0; i--) {
            if (String.valueOf(tones.get(i).getToneID()).equals(toneID)) {
                tones.remove(i);
            }
        }
    }

    private void addTone(ArrayList<STTone> tones, String toneID) {
        STTone tone = controller.fetch.getToneByID(toneID);
        if (tone != null) {
            tones.add(tone);
        }
    }

    private JSONArray getToneIDs(String key) {
        try {
            DB db = DBFactory.open(context, dbName);
            try {
                return db.exists(key) ? db.getObject(key, JSONArray.class) : new JSONArray();
            } finally {
                db.close();
            }
        } catch (SnappydbException e) {
            Log.e(tag, "Could not read " + key + ": " + e);
            return new JSONArray();
        }
    }

    private void saveToneIDs(String key, JSONArray ids) {
        try {
            DB db = DBFactory.open(context, dbName);
            try {
                db.put(key, ids);
            } finally {
                db.close();
            }
        } catch (SnappydbException e) {
            Log.e(tag, "Could not save " + key + ": " + e);
        }
    }
}
