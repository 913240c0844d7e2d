package pelvolor.com.sdk;

import android.content.Context;

import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/*This class is used to handle and store JSON data.
 */

public class STToneStorage {

    //Keys used to access information in the DB
    private String cachedTones = "cachedTones";
    private String erroredTones = "erroredTones";
    private String lastFetch = "lastFetch";
    private String detectedTonesCache = "detectedTones";
    private String tag = "STToneStorage";
    /**
     * All keys share this one database. Each cache key holds a single JSONObject mapping tone ID
     * to tone, read and written back whole on every change.
     */
    private String dbName = "STTonesDB";
    /**
     * Counts saves made through this instance; the value is only logged and is not stored.
     */
    private int downloadCount = 0;          //counts the number of downloaded tones

    // Context reference
    private Context context;
    private STFetchInterface delegate;

    //Constructor
    protected STToneStorage(Context context) {
        this.context = context;
    }

    //Sets a delegate instance of the calling class to pass information up.
    protected void registerListener(STFetchInterface listener) {
        this.delegate = listener;
    }

    //Saves the information of a Tone into the NoSql database.
    // It can throw 2 errors (SnappyDBException and JSON Exception)
    protected void saveToneToDB(JSONObject tone) throws SnappydbException, JSONException {

        //Get reference to DB
        DB toneDB = getDB();

        //Get tones that have been stored
        if (!toneDB.exists(cachedTones)) {
            JSONObject cache = new JSONObject();
            // Seeding an empty object first lets getObject below find the key.
            toneDB.put(cachedTones, cache);
        }
        //Retrieve all saved tones
        JSONObject cache = toneDB.getObject(cachedTones, JSONObject.class);

        // Get the toneID from the JSON object
        String toneID = tone.getString("Tone_ID");

        // Saving a tone clears any earlier entry for the same ID from the errored cache.
        removeErroredToneFromCache(toneID);

        //Add a tone
        cache.put(toneID, tone);

        //Update DB
        toneDB.put(cachedTones, cache);

        downloadCount += 1;
        Log.d(tag, "INSERTED TONE " + toneID + ", count: " + downloadCount);

        //Notify the delegate
        if (delegate != null) {
            // The tone is read back from the database, so the delegate receives the stored copy
            // rather than the argument.
            JSONObject toneObject = getToneByID(toneID);
            delegate.toneCached(toneObject);
        }
    }


    // Adds a tone to the errored tones cache
    protected void cacheErroredTone(JSONObject tone) throws SnappydbException, JSONException {
        //Get reference to DB
        DB toneDB = getDB();

        //Get tones that have been stored
        if (!toneDB.exists(erroredTones)) {
            JSONObject errorCache = new JSONObject();
            toneDB.put(erroredTones, errorCache);
        }
        //Retrieve all saved tones
        JSONObject cache = toneDB.getObject(erroredTones, JSONObject.class);

        // Get the toneID from the JSON object
        String toneID = tone.getString("Tone_ID");

        // Add a tone
        cache.put(toneID, tone);

        Log.d(tag, "CACHED ERRORED TONE: " + toneID);
        Log.d(tag, "ERR TONES: " + cache.names());

        // Update DB
        toneDB.put(erroredTones, cache);
        // registerListener must have been called first, because delegate is used here without a
        // null check.
        delegate.toneCached(tone);
    }

    //Returns a specific tone from the cache if it exists. Can throw two errors.
    protected JSONObject getToneByID(String toneID) throws SnappydbException, JSONException {
        //Get reference to DB
        DB toneDB = getDB();
        //Retrieve all saved tones
        JSONObject cache = toneDB.getObject(cachedTones, JSONObject.class);
        // Throws JSONException when the ID is absent. The cachedTones key is only created by
        // saveToneToDB.
        JSONObject tone = cache.getJSONObject(toneID);
        return tone;
    }

    //Returns a specific tone from the cache if it exists by FingerPrintID. Can throw two errors.
    protected JSONObject getToneByFingerprintID(String fingerprintID) throws SnappydbException, JSONException {
        // Retrieve all saved tones
        JSONObject cache = getDB().getObject(cachedTones, JSONObject.class);
        // Linear scan in which the first tone whose "FingerPrintIDNortaren" equals the argument is
        // returned; null means none matched. A tone lacking that key throws JSONException and ends
        // the search.
        Iterator<String> iter = cache.keys();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            JSONObject tone = cache.getJSONObject(key);
            // If the tone's finger print matches the given finger print
            if (tone.getString("FingerPrintIDNortaren").equals(fingerprintID)) {
                return tone;
            }
        }
        return null;
    }

    //Returns all tones in the cache.  Can throw two errors.
    protected JSONObject getAllTones() throws SnappydbException, JSONException {
        //Get reference to DB
        DB toneDB = getDB();

        //Return all previously saved tones
        return toneDB.getObject(cachedTones, JSONObject.class);
    }

    //Returns all Errored Tones.  Can throw two errors.
    protected JSONObject getAllErrors() throws SnappydbException, JSONException {
        //Get reference to DB
        DB toneDB = getDB();

        //Get tones that have been stored
        if (!toneDB.exists(erroredTones)) {
            JSONObject cache = new JSONObject();
            toneDB.put(erroredTones, cache);
        }

        return toneDB.getObject(erroredTones, JSONObject.class);
    }

    protected Date updateLastFetchDate() throws SnappydbException {
        DB toneDB = getDB();
        toneDB.put(lastFetch, new Date());
        // Returns the value read back from storage, not the Date object just created.
        return toneDB.getObject(lastFetch, Date.class);
    }


    protected Date getLastFetchDate() throws SnappydbException {
        DB toneDB = getDB();
        return  toneDB.getObject(lastFetch, Date.class);
    }

    //Caches a detected tone.
    protected void cacheDetectedTone(STTone tone) throws JSONException, SnappydbException {
        DB toneDB = getDB();

        //Get default object if needed
        if (!toneDB.exists(detectedTonesCache)) {
            JSONObject defaultObject = new JSONObject();
            toneDB.put(detectedTonesCache, defaultObject);
        }
        JSONObject detectedTones = toneDB.getObject(this.detectedTonesCache, JSONObject.class);
        Log.d(tag, "DETECTED TONES: " + detectedTones.toString());
        // The key is the decimal tone ID, so 42 becomes "42". The value is the STTone object
        // itself, not its JSON.
        detectedTones.put(tone.getToneID() + "", tone);
        Log.d(tag, detectedTones.toString());
        toneDB.put(detectedTonesCache, detectedTones);
    }

    private DB toneDatabase;

    // *Private helper method*
    // Opens and returns the SnappyDB used for storage of Tones.  Can throw a SnappyDBException error.
    private DB getDB() throws SnappydbException {
        // One handle is kept and reopened only when it is missing or closed; nothing in this class
        // closes it.
        if (toneDatabase == null || !toneDatabase.isOpen()) {
            toneDatabase = DBFactory.open(context, dbName);
        }
        return toneDatabase;
    }

    // Removes from the errored cache because it will be in the discovery cache
    private void removeErroredToneFromCache(String toneID) {
        try {
            // Get reference to DB
            DB db = getDB();

            // Get tones that have been stored
            if (!db.exists(erroredTones)) {
                JSONObject errorCache = new JSONObject();
                db.put(erroredTones, errorCache);
            }

            // Get errored tones
            JSONObject errors = db.getObject(erroredTones, JSONObject.class);

            // If the tone does not exist or there is no data at it
            if (!errors.has(toneID) || errors.getJSONObject(toneID) == null) {
                // No write happens when the ID is not in the errored cache.
                return;
            }

            Log.d(tag, "REMOVING TONE FROM ERROR CACHE: " + toneID);

            errors.remove(toneID);
            db.put(erroredTones, errors);
        } catch (SnappydbException e) {
            // Failures are only logged, so saveToneToDB continues even when this cleanup fails.
            Log.d(tag, "Error removing errored tone from cache: " + e.toString());
        } catch (JSONException e) {
            Log.d(tag, "Error getting errored tone JSON data: " + e.toString());
        }
    }

}
