/*
 * Steps of a tone sync reported to STFetch. STRequest calls startedDownloadingTones once per
 * response and then toneFetched for each tone, or else one of the two failure methods. The
 * remaining methods report download and cache outcomes for single tones.
 */
package pelvolor.com.sdk;

import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

interface STFetchInterface {

    void finishedCachingTones();

    void startedDownloadingTones(JSONArray allTones);

    void toneFetched(JSONObject tone);

    void tonesFailedToFetch(VolleyError error);

    void invalidJsonFetched(JSONException error);

    void toneCompletedDownloading(JSONObject completedTone);

    void toneFailedToDownload(String reason, JSONObject failedTone);

    void toneCached(JSONObject completedTone);

    void toneFailedToCache(JSONObject failedTone);

}
