/*
 * Persists the latest event-engine payload as one JSON object under the "tracks" key of a SnappyDB
 * database and reads it back. Every operation opens the database and closes it again.
 * updateCacheWithData writes the payload, re-reads it and reports the result or any failure to the
 * listener, while getEventEngineCachedData throws its failures to the caller.
 */
package pelvolor.com.sdk;

import android.content.Context;

import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import org.json.JSONException;
import org.json.JSONObject;

class STEventEngineStorage {

    private String tag = "STEventEngineStorage";

    private Context context;
    private String dbName = "STTonesDB";
    private String tableName = "tracks";

    private STEventEngineListener delegate;

    protected STEventEngineStorage(Context context) {
        this.context = context;
    }

    protected void registerListener(STEventEngineListener listener) {
        this.delegate = listener;
    }

    protected void updateCacheWithData(JSONObject json) {
        // Without a listener it returns before writing, so nothing is cached.
        if(delegate == null) {
            Log.e(tag, "DELEGATE NOT SET in updateCacheWithData()");
            return;
        }
        try {
            DB snappyDB = getDB();
            try {
                // A single key is used, so each write overwrites the previous payload.
                snappyDB.put(tableName, json);
            } finally {
                // The handle is closed even if the put fails, and before getEventEngineCachedData
                // opens the database again.
                snappyDB.close();
            }
            // The listener receives what was read back from the database, not the object that was
            // passed in.
            JSONObject cachedObject = getEventEngineCachedData();
            delegate.eventEngineCacheUpdated(cachedObject);
        } catch (SnappydbException snappyDBException) {
            delegate.eventEngineStorageError(snappyDBException);
        } catch (JSONException jsonError) {
            delegate.eventEngineJSONError(jsonError);
        }
    }

    protected JSONObject getEventEngineCachedData() throws SnappydbException, JSONException {
        DB snappyDB = getDB();
        // Returns null when nothing has been cached yet; registerEvents treats that as nothing to
        // do.
        if(snappyDB.exists(tableName)) {
            JSONObject json = snappyDB.getObject(tableName, JSONObject.class);
            snappyDB.close();
            return json;
        }
        snappyDB.close();
        return null;
    }

    private DB getDB() throws SnappydbException{
        return DBFactory.open(context, dbName);
    }
}
