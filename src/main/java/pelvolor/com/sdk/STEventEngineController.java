/*
 * Fetches event-engine data for a client, caches it through the storage helper, and later regroups
 * the cached events by track so a tone receiver can be told about each track and about detected
 * ads. The constructor makes this object the listener of both the fetcher and the storage, so a
 * server response goes from the fetcher to eventEngineEventsReceived, then into the cache, then
 * back to eventEngineCacheUpdated. registerEvents must run after data is cached and before
 * getToneIDForEvent, because it builds the per-track index that lookups read. registerListener
 * must come before either of them, since both call the receiver.
 */
package pelvolor.com.sdk;

import android.content.Context;

import com.android.volley.VolleyError;
import com.snappydb.SnappydbException;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class STEventEngineController implements STEventEngineListener {

    private String tag = "STEventEngineController";
    private Context context;
    private STEventEngineFetch eventEngineFetch;
    private STEventEngineStorage eventEngineStorage;
    private STToneReceiver delegate;

    /**
     * Per-track index keyed by the TrackID string, each value holding an "events" array; it is
     * null until registerEvents succeeds and is replaced whole on each call.
     */
    private JSONObject reformattedJSON;

    protected STEventEngineController(Context context) {
        this.context = context;

        eventEngineFetch = new STEventEngineFetch(this.context);
        eventEngineFetch.registerListener(this);

        eventEngineStorage = new STEventEngineStorage(this.context);
        eventEngineStorage.registerListener(this);

    }

    protected void registerListener(STToneReceiver listener) {
        this.delegate = listener;
    }

    protected void fetchEventEngineEventsForClient(int clientID) {
        eventEngineFetch.getEventEngineEventsForClient(clientID);
    }

    /**
     * Scans the given track's events and sends the receiver one AD_DETECTED event, carrying that
     * event's tone_ID, for every event whose "id" equals eventID, so duplicate ids produce several
     * notifications. An unknown track makes getJSONObject throw; the exception is printed and no
     * callback is made.
     */
    protected void getToneIDForEvent(String eventID, long trackID) {
        try {
            //GRAB LIST OF EVENTS FOR TRACK
            if(reformattedJSON != null) {
                // The key is the decimal form of trackID, so track 42 matches only an index key of
                // exactly "42".
                JSONArray events = reformattedJSON.getJSONObject("" + trackID).getJSONArray("events");
                for(int i = 0; i < events.length(); i++) {
                    JSONObject event = events.getJSONObject(i);
                    if(event.getString("id").equals(eventID)) {
                        // tone_ID is read as an int and widened to long.
                        long toneID = event.getInt("tone_ID");
                        STEvent newEvent = new STEvent("AD_DETECTED");
                        newEvent.toneID = toneID;
                        delegate.toneEventOccured(newEvent);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the cached flat "events" list into the per-track index. For example, events {TrackID
     * "7", id "a"}, {TrackID "7", id "b"} and {TrackID "9", id "c"} become {"7": {events [a, b]},
     * "9": {events [c]}}. Each track is then announced to the receiver. With nothing cached it
     * returns early and leaves the previous index in place.
     */
    protected void registerEvents() {
        try {
            JSONObject cachedData = eventEngineStorage.getEventEngineCachedData();
            if (cachedData == null) {
                return;
            }
            JSONArray allEvents = cachedData.getJSONArray("events");
            JSONObject result = new JSONObject();

            for (int i = 0; i < allEvents.length(); i++) {
                JSONObject event = allEvents.getJSONObject(i);
                String trackID = event.getString("TrackID");
                // The bucket is created the first time a track is seen, so later events for that
                // track are appended to it.
                if(!result.has(trackID)) {
                    JSONArray events = new JSONArray();
                    JSONObject trackToReplace = new JSONObject();
                    trackToReplace.put("events", events);
                    result.put(trackID, trackToReplace);
                }
                JSONObject newTrack = result.getJSONObject(trackID);
                JSONArray newTrackEvents = newTrack.getJSONArray("events");
                newTrackEvents.put(event);
            }
            // The index is stored before the receiver is notified, so lookups work even if a later
            // notification step throws.
            reformattedJSON = result;
            Iterator<String> itr = result.keys();
            while (itr.hasNext()) {
                String key = itr.next();
                // Keys are parsed back into numbers for the receiver.
                long trackID = Long.valueOf(key);
                JSONArray events = result.getJSONObject(key).getJSONArray("events");
                delegate.registerEventEngineTrack(trackID, events);
            }
        } catch (SnappydbException | JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void eventEngineEventsReceived(JSONObject json) {
        // This only caches the raw response; the per-track index is not rebuilt until
        // registerEvents is called again.
        Log.d(tag, "Event engine tones received: " + json.toString());
        eventEngineStorage.updateCacheWithData(json);
    }

    @Override
    public void eventEngineErrorReceived(VolleyError error) {
        Log.e(tag, "Event engine fetching error received: " + error.toString());
    }

    @Override
    public void eventEngineCacheUpdated(JSONObject json) {
        Log.w(tag, "eventEngineCacheUpdated: " + json);
    }

    @Override
    public void eventEngineJSONError(JSONException error) {
        Log.e(tag, "Event engine JSON was not cached property: " + error.toString());
    }

    @Override
    public void eventEngineStorageError(SnappydbException dbError) {
        Log.e(tag, "Error occured with event engine DB: " + dbError.toString());
    }

}
