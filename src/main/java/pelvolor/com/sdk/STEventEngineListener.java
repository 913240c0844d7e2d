/*
 * Callbacks through which the event-engine fetcher and storage report each outcome, whether data,
 * cache update or failure, back to their owner.
 */
package pelvolor.com.sdk;

import com.android.volley.VolleyError;
import com.snappydb.SnappydbException;

import org.json.JSONException;
import org.json.JSONObject;

interface STEventEngineListener {
    void eventEngineEventsReceived(JSONObject json);
    void eventEngineErrorReceived(VolleyError error);
    void eventEngineCacheUpdated(JSONObject json);
    void eventEngineJSONError(JSONException error);
    void eventEngineStorageError(SnappydbException dbError);
}
